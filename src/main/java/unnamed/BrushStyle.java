/*
 * Foreground style made of a ShaderBrush and an alpha. It reports ColorValues.UNSPECIFIED as its
 * color and exposes the brush instead, and it delegates merging with another style to StyleMerger.
 */
package unnamed;

public final class BrushStyle implements ForegroundStyle {
    public final ShaderBrush value;
    public final float alpha;

    public BrushStyle(ShaderBrush value, float alpha) {
        this.value = value;
        this.alpha = alpha;
    }

    @Override
    public final float alpha() {
        return this.alpha;
    }

    @Override
    public final long color() {
        int companionMarker = ColorValues.COMPANION_MARKER;
        return ColorValues.UNSPECIFIED;
    }

    @Override
    public final ForegroundStyle merge(ForegroundStyle other) {
        return StyleMerger.merge(this, other);
    }

    @Override
    public final ForegroundStyle takeOrElse(NoArgFunction fallback) {
        // Returns this unless it equals UnspecifiedStyle.INSTANCE, in which case the fallback is
        // invoked and its result is used as the style.
        return !equals(UnspecifiedStyle.INSTANCE) ? this : (ForegroundStyle) fallback.invoke();
    }

    @Override
    public final Brush brush() {
        return this.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof BrushStyle) {
            BrushStyle other = (BrushStyle) obj;
            // Brushes are compared by reference, not equals, while alpha uses Float.compare, so
            // NaN equals NaN and 0.0f differs from -0.0f.
            return this.value == other.value && Float.compare(this.alpha, other.alpha) == 0;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Hash is value's hash times 31 plus alpha's raw bits, matching the two fields compared in
        // equals.
        return Float.floatToIntBits(this.alpha) + (this.value.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "BrushStyle(value=" + this.value + ", alpha=" + this.alpha + ")";
    }
}
