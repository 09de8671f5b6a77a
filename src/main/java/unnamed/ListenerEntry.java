package unnamed;

import android.os.IBinder;

import com.quararex.dhizuku.aidl.ILockTaskModeListener;

/** One client's lock-task listener; the mutable fields are guarded by TaskModeListeners.lock. */
public final class ListenerEntry {
    public final IBinder token;
    public final ILockTaskModeListener callback;
    public final IBinder.DeathRecipient deathRecipient;
    /** True while the client is frozen: changes wait in the pending fields. */
    public boolean busy;
    /**
     * Set while busy when a change arrives; pendingEntered and pendingPackage hold the change that
     * waits.
     */
    public boolean pending;
    public boolean pendingEntered;
    public String pendingPackage;
    /** The frozen-state callback registered for this entry, if any. */
    public Object proxy;

    public ListenerEntry(ILockTaskModeListener callback) {
        this.callback = callback;
        // The binder is the entry's identity, used as the key for removal.
        this.token = callback.asBinder();
        // When the client dies, its entry is removed by that key.
        this.deathRecipient = () -> TaskModeListeners.removeListener(token);
    }
}
