/*
 * Graphics-layer block driven by an animated fraction. It moves the layer vertically in proportion
 * to the fraction and gives it a shadow elevation when the fraction is above zero or the control
 * is enabled. It also sets the shape and turns on clipping.
 */
package unnamed;

public final class SliderTrackDrawer implements SingleArgFunction {
    public final AnimatedProgress fraction;
    public final boolean isEnabled;
    public final float trackWidth;
    public final float thumbRatio;
    public final Shape brush;

    public SliderTrackDrawer(AnimatedProgress fraction, boolean isEnabled, float trackWidth, float thumbRatio, Shape brush) {
        this.fraction = fraction;
        this.isEnabled = isEnabled;
        this.trackWidth = trackWidth;
        this.thumbRatio = thumbRatio;
        this.brush = brush;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean elevated;
        LayerScope layer = (LayerScope) obj;
        AnimatedProgress progress = this.fraction;
        // The layer is elevated unless the fraction is at most 0 and the control is disabled; for
        // example, fraction 0 while enabled is still elevated.
        if (!(((Number) progress.state.currentValue()).floatValue() > 0.0f) && !this.isEnabled) {
            elevated = false;
        } else {
            elevated = true;
        }
        float floatValue = ((Number) progress.state.currentValue()).floatValue();
        float trackPx = ModifierSupport.toPx(layer, this.trackWidth);
        // Subtracts the float stored in the low 32 bits of layer.size from the fraction times the
        // track width in pixels; for example, 0.5 × 100 − 20 gives 30.
        layer.setTranslationY(floatValue * trackPx - Float.intBitsToFloat((int) (layer.size & 4294967295L)));
        // Elevation is the screen density times thumbRatio; for example, density 2 and ratio 3
        // give 6.
        layer.setShadowElevation(elevated ? layer.density.getDensity() * this.thumbRatio : 0.0f);
        layer.setShape(this.brush);
        layer.setClip(true);
        return Unit.INSTANCE;
    }
}
