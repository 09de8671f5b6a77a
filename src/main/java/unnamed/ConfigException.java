/*
 * Unchecked exception that wraps either a cause or a message.
 */
package unnamed;

public final class ConfigException extends RuntimeException {
    public ConfigException(Throwable object) {
        super(object);
    }

    public ConfigException(String string) {
        super(string);
    }
}
