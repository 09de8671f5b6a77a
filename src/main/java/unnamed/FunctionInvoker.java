/*
 * Captures eleven values at construction and, when invoked with a composer, forwards all of them
 * plus that composer and a fixed flag value to Composables.render, then returns the Unit marker.
 */
package unnamed;

public final class FunctionInvoker implements TwoArgFunction {
    public final ContentFunction extraFnParameter;
    public final ContentScope scope;
    public final ContentFunction extraFn;
    public final TwoArgFunction extraInnerFn;
    public final ContentFunction extraFY;
    public final TransformSpec transformationSpec;

    public final long longInnerDtop;
    public final long longMDtop;
    public final long longDelay;
    public final long fadeInDuration;
    public final long fadeOutDuration;

    public FunctionInvoker(ContentFunction extraFnParameter, ContentScope scope, ContentFunction extraFn, TwoArgFunction extraInnerFn, ContentFunction extraFY, TransformSpec transformationSpec, long longInnerDtop, long longMDtop, long longDelay, long fadeInDuration, long fadeOutDuration, int shaCode) {
        this.extraFnParameter = extraFnParameter;
        this.scope = scope;
        this.extraFn = extraFn;
        this.extraInnerFn = extraInnerFn;
        this.extraFY = extraFY;
        this.transformationSpec = transformationSpec;
        this.longInnerDtop = longInnerDtop;
        this.longMDtop = longMDtop;
        this.longDelay = longDelay;
        this.fadeInDuration = fadeInDuration;
        this.fadeOutDuration = fadeOutDuration;
    }

    @Override
    public final Object invoke(Object child, Object changed) {
        // The first argument must be a ComposerContext; any other type throws ClassCastException.
        ComposerContext composer = (ComposerContext) child;
        // The flags come from the constant 7, not from the incoming changed argument, which is
        // ignored.
        int flags = CoreUtils.updateChangedFlags(7);
        Composables.render(this.extraFnParameter, this.scope, this.extraFn, this.extraInnerFn, this.extraFY, this.transformationSpec, this.longInnerDtop, this.longMDtop, this.longDelay, this.fadeInDuration, this.fadeOutDuration, composer, flags);
        return Unit.a;
    }
}
