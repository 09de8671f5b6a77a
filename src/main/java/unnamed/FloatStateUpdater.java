/*
 * Maps a float through the holder's delta handler and returns the result, recording in the
 * holder's two flags whether that result was positive or negative.
 */
package unnamed;

public final class FloatStateUpdater implements FloatMapper {
    public final FloatStateHolder holder;

    public FloatStateUpdater(FloatStateHolder floatStateHolder) {
        this.holder = floatStateHolder;
    }

    @Override
    public final float apply(float f) {
        // NaN short-circuits to zero without calling the handler, so both flags keep their
        // previous values.
        if (Float.isNaN(f)) {
            return 0.0F;
        }
        var holder = this.holder;
        var applied = (Number) holder.deltaHandler.invoke(f);
        float value = applied.floatValue();
        holder.wasPositive.setValue(value > 0.0F);
        holder.wasNegative.setValue(value < 0.0F);
        return value;
    }
}
