/*
 * Serves as the invocation handler of a dynamic proxy that stands in for a frozen-state callback
 * tied to one registered lock-task listener entry. Each frozen-state change marks the entry busy
 * or not. When an entry thaws with a held-back lock-task change, that change is taken out of the
 * entry under the shared TaskModeListeners lock and then delivered to the entry's callback. Object
 * methods are answered by identity.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class LockTaskModeProxyHandler implements InvocationHandler {
    public final ListenerEntry entry;

    public LockTaskModeProxyHandler(ListenerEntry entry) {
        this.entry = entry;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        boolean notify = false;
        switch (method.getName()) {
            case "toString":
                return "TaskModeListeners.FrozenStateCallback";
            case "equals":
                // Equality is proxy identity, which matches hashCode below, since that uses the
                // identity hash.
                return proxy == args[0];
            case "onFrozenStateChanged":
                {
                    // The state arrives as the second argument; the first is not read.
                    int state = (Integer) args[1];
                    String packageName;
                    boolean entered;
                    synchronized (TaskModeListeners.lock) {
                        // Calls for an entry that was replaced or removed from the registry are
                        // ignored.
                        if (TaskModeListeners.listeners.get(entry.token) != entry) {
                            return null;
                        }
                        boolean frozen = state == FrozenStates.FROZEN;
                        entry.busy = frozen;
                        // Deliver the change that was held back while frozen
                        if (!frozen && entry.pending) {
                            entered = entry.pendingEntered;
                            packageName = entry.pendingPackage;
                            // The pending fields are cleared while the lock is still held, so a
                            // held-back change is handed out at most once.
                            entry.pending = false;
                            entry.pendingPackage = null;
                            notify = true;
                        } else {
                            packageName = null;
                            entered = false;
                        }
                    }
                    // The listener is called outside the lock. If the binder is dead or the call
                    // throws, the entry is removed from the registry.
                    if (notify) {
                        IBinder token = entry.token;
                        if (!token.isBinderAlive()) {
                            TaskModeListeners.removeListener(token);
                            return null;
                        }
                        try {
                            entry.callback.onLockTaskModeChanged(entered, packageName);
                            return null;
                        } catch (RemoteException | RuntimeException e) {
                            TaskModeListeners.removeListener(token);
                        }
                    }
                    // Falls out of the switch to return null, as do unknown methods and a thaw
                    // with nothing pending.
                    break;
                }
            case "hashCode":
                return System.identityHashCode(proxy);
            default:
                break;
        }
        return null;
    }
}
