/*
 * Read-only StateFlow view over a MutableStateFlow. It forwards value reads and collection to the
 * delegate. In fuse it decides whether a requested buffer setting can be met by the flow itself or
 * needs a ChannelFlowOperator.
 */
package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class StateFlowAdapter implements StateFlow, Flow, FusibleFlow {
    public final MutableStateFlow delegate;

    public StateFlowAdapter(MutableStateFlow delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        this.delegate.collect(collector, continuation);
        // Returns COROUTINE_SUSPENDED whatever delegate.collect returned.
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    @Override
    public final Flow fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        // Capacity 0, 1 or -2 with DROP_OLDEST, or 0 or -3 with SUSPEND, keeps this flow; for
        // example, capacity 1 with SUSPEND fails both checks and builds a ChannelFlowOperator.
        if (((capacity >= 0 && capacity < 2) || capacity == -2) && onBufferOverflow == BufferOverflow.DROP_OLDEST) {
            return this;
        }
        if ((capacity == 0 || capacity == -3) && onBufferOverflow == BufferOverflow.SUSPEND) {
            return this;
        }
        return new ChannelFlowOperator(this, context, capacity, onBufferOverflow);
    }

    @Override
    public final Object getValue() {
        return this.delegate.getValue();
    }
}
