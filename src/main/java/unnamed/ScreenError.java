/*
 * Defines an Error subclass that only passes its message to Error.
 */
package unnamed;

public final class ScreenError extends Error {
    public ScreenError(String errorMessage) {
        super(errorMessage);
    }
}
