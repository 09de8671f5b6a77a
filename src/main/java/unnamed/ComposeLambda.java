/*
 * Captures every argument of a content-rendering call so that it can be replayed later as a
 * two-argument callback. invoke takes the composer and a changed value and passes the stored
 * fields to ComposeContent.render, changing only the flags, which it recomputes.
 */
package unnamed;

public final class ComposeLambda implements TwoArgFunction {
    public final ZeroArgFunction invoke;
    public final ContentSlot colorScheme;
    public final TextStyleSpec textStyle;
    public final ContentSlot containerColor;
    public final ContentSlot contentColor;
    public final TwoArgFunction content;
    public final ContentSlot shape;
    public final BorderSpec border;
    public final long startOffset;
    public final long endOffset;
    public final long duration;
    public final long delay;
    public final AnimationParams animationSpec;
    public final int flags;
    public final short index;

    public ComposeLambda(ZeroArgFunction invoke, ContentSlot colorScheme, TextStyleSpec textStyle, ContentSlot containerColor, ContentSlot contentColor, TwoArgFunction content, ContentSlot shape, BorderSpec border, long startOffset, long endOffset,
                         long duration, long delay, AnimationParams animationSpec, int flags, int index) {
        this.invoke = invoke;
        this.colorScheme = colorScheme;
        this.textStyle = textStyle;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.content = content;
        this.shape = shape;
        this.border = border;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.duration = duration;
        this.delay = delay;
        this.animationSpec = animationSpec;
        this.flags = flags;
        // Narrowed to short, so an index outside -32768..32767 wraps; for example 40000 becomes
        // -25536.
        this.index = (short) index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ComposeContext composer = (ComposeContext) composerArg;
        // This only dereferences the argument, so a null changed value throws NullPointerException
        // before rendering; its value is otherwise unused.
        changedArg.getClass();
        // Bit 0 is set on the saved flags before ChangedFlags.update sees them, so saved flags of
        // 6 enter as 7.
        final int changedFlags = ChangedFlags.update(flags | 1);
        ComposeContent.render(invoke, colorScheme, textStyle, containerColor, contentColor, content, shape, border, startOffset, endOffset, duration, delay, animationSpec, composer, changedFlags, index);
        // The shared unit instance is returned because the callback has no result of its own.
        return UnitResult.INSTANCE;
    }
}
