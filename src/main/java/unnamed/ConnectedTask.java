package unnamed;

import android.content.ComponentName;
import android.os.IBinder;

/** Tells a connection that its service is connected, on the record's handler. */
public final class ConnectedTask implements Runnable {
    private final ConnectionRecord record;
    private final ComponentName component;
    private final IBinder service;

    public ConnectedTask(ConnectionRecord record, ComponentName component, IBinder service) {
        this.record = record;
        this.component = component;
        this.service = service;
    }

    @Override
    public void run() {
        // Passes the component and binder that were captured when the task was made.
        record.connection.onServiceConnected(component, service);
    }
}
