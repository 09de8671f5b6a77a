/*
 * Converts packed color values from one color space to another through an XYZ step. The public
 * constructor prepares two connection spaces, adapting to D50 any space whose model equals the
 * fixed model constant, and precomputes an optional per-channel white point scale. transform reads
 * the channels and computes x, y and z in the source connection space. It then applies the scale
 * if present and rebuilds a color in the destination connection space, labelled with the original
 * destination space.
 */
package unnamed;

public class ColorSpaceConverter {
    public final ColorSpaceBase targetSpace;
    public final ColorSpaceBase xyzSpace;
    public final ColorSpaceBase destinationSpace;
    public final float[] whitePointScale;

    public ColorSpaceConverter(ColorSpaceBase sourceSpace, ColorSpaceBase destinationSpace, int intent) {
        // The original destination becomes targetSpace, while xyzSpace and destinationSpace hold
        // the adapted forms used for the math.
        this(destinationSpace, toXyzSpace(sourceSpace), toXyzSpace(destinationSpace), whitePointScale(sourceSpace, destinationSpace, intent));
    }

    private static ColorSpaceBase toXyzSpace(ColorSpaceBase space) {
        return SharedUtils.modelEquals(space.model, 12884901888L) ? GraphicsUtils.adaptToD50(space) : space;
    }

    // Only intent 3 between spaces of different models gets a white point scale.
    private static float[] whitePointScale(ColorSpaceBase sourceSpace, ColorSpaceBase destinationSpace, int intent) {
        // A scale comes back only when exactly one of the two spaces matches the model constant.
        // That space's white point, as XYZ, is the numerator on the source side or the denominator
        // on the destination side, with D50 on the other side. For example, a matching source with
        // white (a, b, c) gives (a/D50x, b/D50y, c/D50z).
        float[] reference = CommonUtils.d50WhitePoint;
        if (intent != 3) {
            return null;
        }
        boolean sourceMatches = SharedUtils.modelEquals(sourceSpace.model, 12884901888L);
        boolean destinationMatches = SharedUtils.modelEquals(destinationSpace.model, 12884901888L);
        ColorSpaceBase rgbSpace = sourceSpace;
        if (sourceMatches) {
            if (destinationMatches) {
                return null;
            }
        } else {
            if (!destinationMatches) {
                return null;
            }
            rgbSpace = destinationSpace;
        }
        WhitePointValue whitePoint = ((RgbSpace) rgbSpace).whitePoint;
        float[] sourceWhite;
        if (sourceMatches) {
            sourceWhite = whitePoint.toXyz();
        } else {
            sourceWhite = reference;
        }
        float[] destinationWhite = reference;
        if (destinationMatches) {
            destinationWhite = whitePoint.toXyz();
        }
        return new float[]{sourceWhite[0] / destinationWhite[0], sourceWhite[1] / destinationWhite[1], sourceWhite[2] / destinationWhite[2]};
    }

    public long transform(long color) {
        float red = ColorValues.red(color);
        float green = ColorValues.green(color);
        float blue = ColorValues.blue(color);
        float alpha = ColorValues.alpha(color);
        ColorSpaceBase source = this.xyzSpace;
        long packedXy = source.toXy(red, green, blue);
        // toXy packs x into the high 32 bits and y into the low 32 bits, each as a float bit
        // pattern.
        float x = Float.intBitsToFloat((int) (packedXy >> 32));
        float y = Float.intBitsToFloat((int) (packedXy & 0xffffffffL));
        float z = source.toZ(red, green, blue);
        float[] scale = this.whitePointScale;
        if (scale != null) {
            x *= scale[0];
            y *= scale[1];
            z *= scale[2];
        }
        return this.destinationSpace.xyzaToColor(x, y, z, alpha, targetSpace);
    }

    public ColorSpaceConverter(ColorSpaceBase targetSpace, ColorSpaceBase xyzSpace, ColorSpaceBase destinationSpace, float[] whitePointScale) {
        this.targetSpace = targetSpace;
        this.xyzSpace = xyzSpace;
        this.destinationSpace = destinationSpace;
        this.whitePointScale = whitePointScale;
    }
}
