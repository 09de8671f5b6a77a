/*
 * Holds one static SharedBuilder, created when the class initializes.
 */
package unnamed;

public abstract class SharedHolder {
    public static final SharedBuilder builder = new SharedBuilder();
}
