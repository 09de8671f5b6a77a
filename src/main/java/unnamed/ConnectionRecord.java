package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;

/** A client's binding to one user service: its connection, the handler that runs it and who hears status codes. */
public final class ConnectionRecord {
    /** The status code of a service whose binder died. */
    public static final int DIED = 3;

    public final Handler handler;
    public final ServiceConnection connection;
    public final StatusListener statusListener;

    public interface StatusListener {
        void onStatus(ComponentName component, int code);
    }

    /**
     * handler and connection are used as given; only statusListener may be null.
     */
    public ConnectionRecord(Handler handler, ServiceConnection connection, StatusListener statusListener) {
        this.handler = handler;
        this.connection = connection;
        this.statusListener = statusListener;
    }

    public void dispatch(ComponentName component, int code) {
        // With no listener, status codes are dropped.
        if (statusListener != null) {
            statusListener.onStatus(component, code);
        }
    }
}
