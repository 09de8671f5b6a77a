package unnamed;

/**
 * Keeps separate trackers for x and y. Each sample feeds both trackers with the same time.
 */
public final class VelocityTracker2D {
    public final AxisVelocityTracker xTracker = new AxisVelocityTracker();
    public final AxisVelocityTracker yTracker = new AxisVelocityTracker();
    public long timestamp = 0;

    // The packed value holds the x float bits in the upper and the y float bits in the lower 32 bits
    public final void addPoint(long timeMillis, long packedValue) {
        int i = (int) (packedValue >> 32);
        float intBitsToFloat = Float.intBitsToFloat(i);
        this.xTracker.addDataPoint(intBitsToFloat, timeMillis);
        // Masking with 0xffffffff keeps only the low 32 bits, which hold y.
        float intBitsToFloat2 = Float.intBitsToFloat((int) (packedValue & 4294967295L));
        this.yTracker.addDataPoint(intBitsToFloat2, timeMillis);
    }
}
