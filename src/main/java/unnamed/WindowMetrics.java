/*
 * Window bounds and screen density stored as a Bounds value; toRect converts the bounds back to an
 * android Rect.
 */
package unnamed;

import android.graphics.Rect;

public final class WindowMetrics {
    public final Bounds bounds;
    public final float density;

    public WindowMetrics(Rect rect, float density) {
        this.bounds = new Bounds(rect);
        this.density = density;
    }

    public final Rect toRect() {
        Bounds bounds = this.bounds;
        // getClass acts as a null check on the stored bounds.
        bounds.getClass();
        // Each call returns a new Rect, so callers can change it without touching these bounds.
        return new Rect(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the runtime class to be exactly WindowMetrics; a null argument gives false.
        if (!WindowMetrics.class.equals(obj != null ? obj.getClass() : null)) {
            return false;
        }
        WindowMetrics other = (WindowMetrics) obj;
        // Bounds are compared with areEqual and density with ==, so a NaN density never equals
        // another.
        return CommonUtils.areEqual(this.bounds, other.bounds) && this.density == other.density;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.density) + (this.bounds.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "WindowMetrics(_bounds=" + this.bounds + ", density=" + this.density + ")";
    }

    /**
     * Takes an existing Bounds directly, unlike the Rect constructor, which wraps its Rect in a
     * new Bounds.
     */
    public WindowMetrics(Bounds bounds, float density) {
        this.bounds = bounds;
        this.density = density;
    }
}
