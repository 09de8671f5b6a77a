/*
 * Immutable holder that pairs a configuration with visibility and enabled flags, each set once.
 */
package unnamed;

public final class ConfigHolder {
    public final ConfigData config;
    public final boolean isVisible;
    public final boolean isEnabled;

    public ConfigHolder(ConfigData config, boolean isVisible, boolean isEnabled) {
        this.config = config;
        this.isVisible = isVisible;
        this.isEnabled = isEnabled;
    }
}
