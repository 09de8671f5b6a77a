package unnamed;

import android.content.ComponentName;

/** Tells a connection that its service is gone, on the record's handler. */
public final class DisconnectTask implements Runnable {
    private final ConnectionRecord record;
    private final ComponentName component;

    public DisconnectTask(ConnectionRecord record, ComponentName component) {
        this.record = record;
        this.component = component;
    }

    @Override
    public void run() {
        // Passes the component captured when the task was made.
        record.connection.onServiceDisconnected(component);
    }
}
