/*
 * Runnable that, when run, passes its stored kind and payload to the owner's callback cast to
 * Dispatcher. The int kind is narrowed to a byte, so values above 127 wrap.
 */
package unnamed;

import java.io.Serializable;

public final class DeferredDispatch implements Runnable {
    public final Serializable payload;
    public final byte kind;
    public final FlingGestureHandler owner;

    public DeferredDispatch(FlingGestureHandler owner, int n, Serializable serializable) {
        this.owner = owner;
        this.kind = (byte)n;
        this.payload = serializable;
    }

    @Override
    public final void run() {
        ((Dispatcher)this.owner.callback).dispatch(this.kind, this.payload);
    }
}
