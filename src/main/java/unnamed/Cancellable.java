/*
 * Extends the Disposable contract with a single cancel operation.
 */
package unnamed;

public interface Cancellable extends Disposable {
    void cancel();
}
