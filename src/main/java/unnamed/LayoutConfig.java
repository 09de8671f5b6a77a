/*
 * Immutable bundle of start and end values, a spring configuration built from a maximum velocity,
 * and layout options.
 */
package unnamed;

public final class LayoutConfig {
    public final StartValue start;
    public final EndValue end;
    public final SpringConfig springConfig;
    public final LayoutOptions options;

    public LayoutConfig(StartValue start, EndValue end, float maxVelocity, LayoutOptions options) {
        this.start = start;
        this.end = end;
        this.springConfig = new SpringConfig(maxVelocity);
        this.options = options;
    }

    public LayoutConfig(StartValue start, EndValue end, LayoutOptions options, int flag) {
        // This constructor always uses velocity 0. If bit 8 of flag is set, the given options are
        // swapped for a new LayoutOptions: flag 8 gives new options, flag 0 keeps the given ones.
        this(start, end, 0.0f, (flag & 8) != 0 ? new LayoutOptions() : options);
    }
}
