package unnamed;

import java.util.concurrent.Executor;

/** The executor of the frozen-state callback: it runs each change at once, on the binder thread. */
public final class DirectExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        // Runs on the caller's thread with no queue, so a slow command holds up the caller.
        command.run();
    }
}
