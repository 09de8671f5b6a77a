package unnamed;

import android.os.IBinder;

import java.util.HashMap;

/** A client's user services, by flattened component: their connections and their binders. Guarded by registry. */
public final class UserServiceRegistry {
    public static final HashMap<String, ConnectionRecord> registry = new HashMap<>();
    public static final HashMap<String, IBinder> binders = new HashMap<>();

    /** Drops the binder of the key when it has died. Called under the registry lock. */
    public static void removeStale(String key) {
        IBinder binder = binders.get(key);
        // A missing key or a live binder leaves the map unchanged; the record in registry is kept
        // either way.
        if (binder != null && !binder.isBinderAlive()) {
            binders.remove(key);
        }
    }
}
