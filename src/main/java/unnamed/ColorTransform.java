/*
 * Converts packed colors from one color space to another with a 3x3 matrix that the constructor
 * computes once. When the white points match, the matrix is the target's from-XYZ matrix times the
 * source's to-XYZ matrix. Otherwise both sides are taken through D50 with Bradford adaptation.
 * transform decodes the channels, linearizes them with the source transfer function, multiplies by
 * the matrix and re-encodes with the target's inverse transfer. Alpha passes through unchanged.
 */
package unnamed;

public final class ColorTransform extends ColorSpaceConverter {
    public final ColorSpace from;
    public final ColorSpace to;
    /**
     * Holds nine floats in column-major order: m[0], m[3] and m[6] weight R, G and B for the first
     * output channel.
     */
    public final float[] adaptationMatrix;

    public ColorTransform(ColorSpace from, ColorSpace to) {
        super(to, from, to, null);
        this.from = from;
        this.to = to;
        ChromaticAdaptation adaptation = ChromaticAdaptation.BRADFORD;
        WhitePoint sourceWhite = from.whitePoint;
        float[] forwardMatrix = from.toXyzMatrix;
        WhitePoint targetWhite = to.whitePoint;
        float[] inverseMatrix = to.fromXyzMatrix;
        float[] computed;
        // Equal white points need no chromatic adaptation, so only the two XYZ matrices are
        // combined.
        if (Launcher.sameWhite(sourceWhite, targetWhite)) {
            computed = Launcher.multiply(inverseMatrix, forwardMatrix);
        } else {
            float[] sourceXyzWhite = sourceWhite.toXyz();
            float[] targetXyzWhite = targetWhite.toXyz();
            WhitePoint d50 = Illuminant.D50;
            boolean sourceIsD50 = Launcher.sameWhite(sourceWhite, d50);
            float[] afterSource;
            // A source already at D50 uses its to-XYZ matrix as is.
            if (!sourceIsD50) {
                // adapt to the D50 reference white (XYZ)
                float[] adaptationMatrix = Launcher.adapt(adaptation.matrix, sourceXyzWhite, new float[]{0.964212F, 1.0F, 0.825188F});
                afterSource = Launcher.multiply(adaptationMatrix, forwardMatrix);
            } else {
                afterSource = forwardMatrix;
            }
            boolean targetIsD50 = Launcher.sameWhite(targetWhite, d50);
            float[] afterTarget;
            // For the target, its to-XYZ matrix is adapted to D50 and then inverted, giving a map
            // from D50 XYZ back to target RGB; a target at D50 uses its stored from-XYZ matrix
            // instead.
            if (!targetIsD50) {
                float[] targetAdaptation = Launcher.adapt(adaptation.matrix, targetXyzWhite, new float[]{0.964212F, 1.0F, 0.825188F});
                float[] targetToXyz = to.toXyzMatrix;
                afterTarget = Launcher.multiply(targetAdaptation, targetToXyz);
                afterTarget = Launcher.invert(afterTarget);
            } else {
                afterTarget = inverseMatrix;
            }
            // afterSource is the right-hand factor, so it is applied to the color first.
            computed = Launcher.multiply(afterTarget, afterSource);
        }
        this.adaptationMatrix = computed;
    }

    @Override
    public final long transform(long color) {
        float srcR = ColorAnimationSpec.first(color);
        float srcG = ColorAnimationSpec.second(color);
        float srcB = ColorAnimationSpec.third(color);
        float alpha = ColorAnimationSpec.fourth(color);
        Transfer fromTransfer = this.from.transfer;
        // The matrix works on linear values, so the transfer function is applied before
        // multiplying and its inverse after.
        float linearR = (float)fromTransfer.apply(srcR);
        float linearG = (float)fromTransfer.apply(srcG);
        float linearB = (float)fromTransfer.apply(srcB);
        float[] m = this.adaptationMatrix;
        float outR = m[0] * linearR + m[3] * linearG + m[6] * linearB;
        float outG = m[1] * linearR + m[4] * linearG + m[7] * linearB;
        float outB = m[2] * linearR + m[5] * linearG + m[8] * linearB;
        ColorSpace toSpace = this.to;
        Transfer inverseToTransfer = toSpace.inverseTransfer;
        return ColorFactory.create(
                (float)inverseToTransfer.apply(outR),
                (float)inverseToTransfer.apply(outG),
                (float)inverseToTransfer.apply(outB),
                alpha,
                toSpace);
    }
}
