/*
 * Job completion handler that cancels a CancellableTask with the cause its job yields. For a
 * reusable task it first updates, by compare-and-swap, the reusable slot of the task's
 * DispatchedTask delegate. A claimed marker there is replaced by the error and the handler returns
 * without cancelling. A Throwable already in the slot also ends it. Any other value is cleared to
 * null, after which the task is cancelled.
 */
package unnamed;

import sun.misc.Unsafe;

public final class FutureExceptionCompleter extends JobNode {
    public final CancellableTask future;

    public FutureExceptionCompleter(CancellableTask future) {
        this.future = future;
    }

    @Override
    public final void invoke(Throwable cause) {
        // The cause argument is not used; the error comes from cancellationCauseFor applied to
        // this node's job.
        Job job = getJob();
        CancellableTask task = this.future;
        Throwable error = task.cancellationCauseFor(job);
        if (task.isReusable()) {
            DispatchedTask dispatched = (DispatchedTask) task.delegate;
            long offset = DispatchedTask.REUSABLE_OFFSET;
            // swap the claimed marker for the error, or clear whatever else is stored and fall through to cancel
            claim:
            while (true) {
                Object current = UnsafeHolder.UNSAFE.getObjectVolatile(dispatched, offset);
                Symbol marker = Markers.REUSABLE_CLAIMED;
                if (CommonUtils.areEqual(current, marker)) {
                    Unsafe unsafe;
                    do {
                        unsafe = UnsafeHolder.UNSAFE;
                        if (unsafe.compareAndSwapObject(dispatched, DispatchedTask.REUSABLE_OFFSET, marker, error)) {
                            return;
                        }
                    } while (unsafe.getObjectVolatile(dispatched, offset) == marker);
                    continue;
                }
                // A Throwable already stored is left in place, and the task is not cancelled by
                // this handler.
                if (current instanceof Throwable) {
                    return;
                }
                Unsafe unsafe;
                do {
                    unsafe = UnsafeHolder.UNSAFE;
                    if (unsafe.compareAndSwapObject(dispatched, DispatchedTask.REUSABLE_OFFSET, current, null)) {
                        break claim;
                    }
                } while (unsafe.getObjectVolatile(dispatched, offset) == current);
            }
        }
        task.cancel(error);
        // Only non-reusable tasks are detached from their child handle after cancelling.
        if (!task.isReusable()) {
            task.detachChild();
        }
    }
}
