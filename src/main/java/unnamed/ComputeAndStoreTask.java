/*
 * No-arg function that asks the popup layout's position provider for a position from the stored
 * bounds, offset and size. It writes the long result into a LongHolder that the caller reads after
 * invoking it.
 */
package unnamed;

public final class ComputeAndStoreTask implements NoArgFunction {
    public final LongHolder holder;
    public final PopupLayout owner;
    public final IntBounds key;
    public final long offset;
    public final long size;

    public ComputeAndStoreTask(LongHolder holder, PopupLayout owner, IntBounds key, long offset, long size) {
        this.holder = holder;
        this.owner = owner;
        this.key = key;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public final Object invoke() {
        PopupLayout layout = this.owner;
        // The layout direction is read from the popup at invoke time, so a direction change after
        // construction is honoured.
        this.holder.value = layout.positionProvider.calculatePosition(this.key, this.offset, layout.layoutDirection, this.size);
        return Unit.INSTANCE;
    }
}
