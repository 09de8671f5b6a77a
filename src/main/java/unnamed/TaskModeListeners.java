/*
 * Keeps a registry of lock-task-mode listeners keyed by binder token, with every map access
 * guarded by one static lock. registerListener attaches a dynamic proxy through reflected platform
 * methods. dispatchLockTaskModeChanged delivers each change to every live entry, or queues the
 * latest change while an entry is busy. removeListener drops an entry, unlinks its death recipient
 * and unregisters its proxy. Reflective calls and callbacks run outside the lock, so each step
 * re-checks that the entry is still the one mapped to its token.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public abstract class TaskModeListeners {

    public static final Object lock = new Object();
    /**
     * The LinkedHashMap keeps insertion order, so dispatch visits listeners in the order they were
     * added.
     */
    public static final LinkedHashMap<IBinder, ListenerEntry> listeners =
            new LinkedHashMap<>();

    public static void registerListener(ListenerEntry entry) {
        Method register = LockTaskReflection.registerMethod;
        // Without the reflected register method, registration does nothing.
        if (register == null) {
            return;
        }

        try {
            Class<?> listenerClazz = LockTaskReflection.listenerClass;
            Object proxy = Proxy.newProxyInstance(
                    listenerClazz.getClassLoader(),
                    new Class<?>[]{listenerClazz},
                    new LockTaskModeProxyHandler(entry)
            );

            // Registration runs outside the lock. The proxy forwards events to this entry through
            // LockTaskModeProxyHandler.
            register.invoke(entry.token, new DirectExecutor(), proxy);

            synchronized (lock) {
                // Only an entry still mapped to its token keeps the proxy. If the entry was
                // removed or replaced during registration, the proxy is unregistered so that
                // nothing stays attached.
                if (listeners.get(entry.token) == entry) {
                    entry.proxy = proxy;
                    return;
                }

                // The entry was removed meanwhile, so the proxy is unregistered again.
                IBinder token = entry.token;
                Method unregister = LockTaskReflection.unregisterMethod;
                if (unregister != null) {
                    try {
                        unregister.invoke(token, proxy);
                    } catch (Throwable ignored) {
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    public static void dispatchLockTaskModeChanged(boolean entered, String packageName) {
        // Iterates over a copy, so callbacks run without the lock and removals during dispatch
        // leave the loop unaffected.
        ArrayList<ListenerEntry> snapshot = snapshotListeners();
        for (ListenerEntry entry : snapshot) {
            boolean queued = false;
            synchronized (lock) {
                // Skips entries that were removed or replaced after the snapshot was taken.
                if (listeners.get(entry.token) != entry) {
                    continue;
                }
                if (entry.busy) {
                    // Remember the latest change instead of delivering it now.
                    entry.pending = true;
                    entry.pendingEntered = entered;
                    entry.pendingPackage = packageName;
                    // Each new change while busy overwrites the pending fields, so only the latest
                    // change is kept.
                    queued = true;
                }
            }
            if (queued) {
                continue;
            }

            IBinder token = entry.token;
            // A dead token is removed instead of being called.
            if (!token.isBinderAlive()) {
                removeListener(token);
                continue;
            }
            try {
                entry.callback.onLockTaskModeChanged(entered, packageName);
            } catch (RemoteException | RuntimeException ignored) {
                // A callback that throws removes its listener, so later changes skip it.
                removeListener(token);
            }
        }
    }

    public static void removeListener(IBinder token) {
        ListenerEntry entry;
        synchronized (lock) {
            // Removes under the lock. A null result means another caller already removed the
            // entry, so repeated calls do nothing.
            entry = listeners.remove(token);
        }
        if (entry == null) {
            return;
        }
        try {
            // Unlinking errors are ignored, so the proxy is still unregistered.
            token.unlinkToDeath(entry.deathRecipient, 0);
        } catch (RuntimeException ignored) {
        }
        unregisterProxy(entry);
    }

    public static ArrayList<ListenerEntry> snapshotListeners() {
        synchronized (lock) {
            // The copy is taken under the lock so callers can iterate without holding it.
            return new ArrayList<>(listeners.values());
        }
    }

    public static void unregisterProxy(ListenerEntry entry) {
        Object proxy;
        synchronized (lock) {
            // Taking and clearing the proxy under the lock ensures that only one caller
            // unregisters it.
            proxy = entry.proxy;
            entry.proxy = null;
        }
        if (proxy == null) {
            return;
        }

        IBinder token = entry.token;
        Method unregister = LockTaskReflection.unregisterMethod;
        if (unregister != null) {
            try {
                unregister.invoke(token, proxy);
            } catch (Throwable ignored) {
            }
        }
    }
}
