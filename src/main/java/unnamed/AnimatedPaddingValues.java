/*
 * Answers every padding query by delegating to the PaddingSpec currently stored in paddingState,
 * so storing a different spec changes all four sides at once.
 */
package unnamed;

public final class AnimatedPaddingValues implements PaddingSpec {
    /**
     * Starts as zero on all four sides until another spec is stored; readers cast the stored value
     * to PaddingSpec.
     */
    public final MutableValueState paddingState = ComposeCache.mutableState(new FixedPadding(0.0F, 0.0F, 0.0F, 0.0F));

    @Override
    public final float leftPadding(LayoutDir layoutDirection) {
        return ((PaddingSpec) paddingState.getValue()).leftPadding(layoutDirection);
    }

    @Override
    public final float rightPadding(LayoutDir layoutDirection) {
        return ((PaddingSpec) paddingState.getValue()).rightPadding(layoutDirection);
    }

    @Override
    public final float topPadding() {
        return ((PaddingSpec) paddingState.getValue()).topPadding();
    }

    @Override
    public final float bottomPadding() {
        return ((PaddingSpec) paddingState.getValue()).bottomPadding();
    }
}
