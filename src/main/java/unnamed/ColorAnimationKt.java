/*
 * Produces an animated color state for a packed color value inside a composition. The default mask
 * picks the spec and label. A two-way color converter is cached in the composer's remembered slot,
 * keyed by the color's color space, and both are passed to the shared value animator.
 */
package unnamed;

public final class ColorAnimationKt {

    public static final AnimSpec defaultSize = AnimSpecs.create(0.0f, 0.0f, null, 7);

    public static final AnimatedValueState cardColorAnimation(long initialValue, AnimSpec modifier, ComposeContext composer, int changedFlags, int defaultMask) {

        // bit 2 of the mask selects the default spec, bit 4 the default label
        modifier = (defaultMask & 2) != 0 ? defaultSize : modifier;
        String label = (defaultMask & 4) != 0 ? "ColorAnimation" : "card_color";

        ColorSpaceInfo colorSpace = ColorValue.colorSpaceOf(initialValue);
        boolean isAnimating = composer.hasChanged(colorSpace);
        Object rememberedValue = composer.getRememberedValue();

        // The converter is rebuilt only when the color space differs from the one last seen or the
        // slot was never filled; otherwise the cached instance is reused.
        if (isAnimating || rememberedValue == SlotMarkers.EMPTY) {
            ColorSpaceInfo space = ColorValue.colorSpaceOf(initialValue);
            ColorConverterFns animationSpec = ColorConverterFns.TO_VECTOR;
            ColorSpaceFn fromVector = new ColorSpaceFn(space, (byte) 3);
            BidirectionalConverter newConverter = new BidirectionalConverter(animationSpec, fromVector);
            composer.setRememberedValue(newConverter);
            rememberedValue = newConverter;
        }

        BidirectionalConverter converter = (BidirectionalConverter) rememberedValue;

        // Shifting by six moves bits 7 to 9 of the caller's flags to bits 13 to 15, and the mask
        // drops every other bit; for example 0x380 becomes 0xE000.
        return ValueAnimations.animate(new ColorValue(initialValue), converter, modifier, null, label, composer, (changedFlags << 6) & 57344, 8);
    }

}
