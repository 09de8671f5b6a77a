/*
 * Layout modifier that measures its content with unbounded height and reports a height capped at
 * the incoming maximum. It places the content through a VerticalScrollPlacement that gets this
 * modifier, the placeable and the capped height. Intrinsic sizes and chaining go to
 * ModifierSupport helpers. Equality and hashing cover all four fields.
 */
package unnamed;

public final class VerticalScrollLayoutModifier implements MeasureModifier {
    public final ScrollerPosition scrollerPosition;
    public final int cursorOffset;
    public final TransformedText transformedText;
    public final NoArgFunction textLayoutResultProvider;

    public VerticalScrollLayoutModifier(ScrollerPosition scrollerPosition, int cursorOffset, TransformedText transformedText, NoArgFunction textLayoutResultProvider) {
        this.scrollerPosition = scrollerPosition;
        this.cursorOffset = cursorOffset;
        this.transformedText = transformedText;
        this.textLayoutResultProvider = textLayoutResultProvider;
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicScope scope, Measurable measurable, int size) {
        return ModifierSupport.minIntrinsicWidthOf(this, scope, measurable, size);
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicScope scope, Measurable measurable, int size) {
        return ModifierSupport.minIntrinsicHeightOf(this, scope, measurable, size);
    }

    @Override
    public final Object foldIn(FoldOperation operation, Object initial) {
        // As a single-element modifier, folding applies the operation once with this.
        return operation.apply(initial, this);
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicScope scope, Measurable measurable, int size) {
        return ModifierSupport.maxIntrinsicWidthOf(this, scope, measurable, size);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof VerticalScrollLayoutModifier) {
            VerticalScrollLayoutModifier other = (VerticalScrollLayoutModifier) obj;
            // scrollerPosition is compared by reference, transformedText with equals, and the
            // layout provider through areEqual.
            return this.scrollerPosition == other.scrollerPosition && this.cursorOffset == other.cursorOffset && this.transformedText.equals(other.transformedText) && CommonUtils.areEqual(this.textLayoutResultProvider, other.textLayoutResultProvider);
        }
        return false;
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicScope scope, Measurable measurable, int size) {
        return ModifierSupport.maxIntrinsicHeightOf(this, scope, measurable, size);
    }

    @Override
    public final MeasureResult measure(MeasureScope scope, Measurable measurable, long constraints) {
        // Integer.MAX_VALUE in the copied constraints lets the child measure taller than the
        // incoming maximum height.
        Placeable placeable = measurable.measure(Constraints.copy(constraints, 0, 0, 0, Integer.MAX_VALUE, 7));
        int height = placeable.height;
        // The reported height is the smaller of the content height and the maximum; for example,
        // 500 px of content with a 200 px maximum reports 200, which is also passed to the
        // placement.
        int min = Math.min(height, Constraints.maxHeight(constraints));
        return scope.layout(placeable.width, min, EmptyMap.INSTANCE, new VerticalScrollPlacement(this, placeable, min));
    }

    @Override
    public final Modifier then(Modifier other) {
        return ModifierSupport.then(this, other);
    }

    @Override
    public final int hashCode() {
        // Combines fields in the order scrollerPosition, cursorOffset, transformedText, provider,
        // multiplying the running total by 31 before each addition.
        return this.textLayoutResultProvider.hashCode() + ((this.transformedText.hashCode() + (((this.scrollerPosition.hashCode() * 31) + this.cursorOffset) * 31)) * 31);
    }

    @Override
    public final boolean all(SingleArgFunction predicate) {
        // With only one element, all is the predicate applied to this.
        return ((Boolean) predicate.invoke(this)).booleanValue();
    }

    @Override
    public final String toString() {
        return "VerticalScrollLayoutModifier(scrollerPosition=" + this.scrollerPosition + ", cursorOffset=" + this.cursorOffset + ", transformedText=" + this.transformedText + ", textLayoutResultProvider=" + this.textLayoutResultProvider + ")";
    }
}
