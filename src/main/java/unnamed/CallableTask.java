/*
 * Runnable whose mode is chosen by its constructor. Mode 0 calls a ResultCallable and posts the
 * result to a ResultConsumer on a Handler. Mode 1 launches a ResumeBlock in the task's context
 * with the JOB_KEY element removed, and cancels the task if the launch throws.
 */
package unnamed;

import android.os.Handler;

public final class CallableTask implements Runnable {
    /**
     * The no-arg constructor sets 0 and leaves source, listener and handler for the caller to
     * assign before run; the three-argument constructor sets 1.
     */
    public final byte mode;
    public Object source;
    public Object listener;
    public Object handler;

    public CallableTask() {
        this.mode = 0;
    }

    public CallableTask(CancellableTask task, ScheduledTask scheduledTask, Completion completion) {
        this.mode = 1;
        this.source = task;
        this.listener = scheduledTask;
        this.handler = completion;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                Object result = null;
                try {
                    result = ((ResultCallable) this.source).call();
                } catch (Exception unused) {
                    // a failed call is delivered as a null result
                }
                ResultConsumer consumer = (ResultConsumer) this.listener;
                ((Handler) this.handler).post(new DeliveryRunnable(consumer, result, (byte) 8, false));
                return;
            }
            default: {
                CancellableTask task = (CancellableTask) this.source;
                try {
                    // Removing the JOB_KEY element keeps the launched block from taking the task's
                    // job from this context.
                    Coroutines.launchIn(task.context.minusKey(SharedConstants.JOB_KEY), new ResumeBlock((ScheduledTask) this.listener, task, (Completion) this.handler, null, (byte) 4));
                } catch (Throwable th) {
                    task.cancel(th);
                }
                return;
            }
        }
    }
}
