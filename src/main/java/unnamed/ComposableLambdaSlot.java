/*
 * A composable content slot that, when invoked, applies a stored content color and text style
 * around surface content built from the stored size and inner content.
 */
package unnamed;

public final class ComposableLambdaSlot implements Function2 {
    public final long contentColor;
    public final TextStyle textStyle;
    public final float size;
    public final ComposableFunction content;

    public ComposableLambdaSlot(long contentColor, TextStyle textStyle, float size, ComposableFunction content) {
        this.contentColor = contentColor;
        this.textStyle = textStyle;
        this.size = size;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        int flags = ((Number) changed).intValue();
        // Bit 0 of the changed flags, and whether the low two bits differ from 2, decide whether
        // to run. Otherwise the group is skipped, and Unit is still returned.
        if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
            ComposableFunction lambda = ComposableLambdas.composableLambda(-1767363041, new SurfaceContent(this.size, this.content), composer);
            Surfaces.provideContentStyle(this.contentColor, this.textStyle, lambda, composer, 384);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
