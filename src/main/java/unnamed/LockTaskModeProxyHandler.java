package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Proxy handler for a callback interface. Only toString, equals, hashCode and onFrozenStateChanged
 * get answers, and every other method returns null.
 */
public final class LockTaskModeProxyHandler implements InvocationHandler {
    public final ListenerEntry callbackHolder;

    public LockTaskModeProxyHandler(ListenerEntry callbackHolder) {
        this.callbackHolder = callbackHolder;
    }

    @Override
    public final Object invoke(Object p0, Method method, Object[] p2) {
        ListenerEntry holder = this.callbackHolder;
        String name = method.getName();
        name.getClass();
        boolean notify = false;
        switch (name) {
            case "toString":
                return "LockTaskModeListeners.FrozenStateCallback";
            case "equals":
                // Equality is identity with the proxy itself, which matches the identity hash code
                // below.
                return p0 == p2[0] ? true : notify;
            case "onFrozenStateChanged":
                {
                    // The new state is read from the second argument.
                    int state = (Integer) p2[1];
                    String packageName;
                    boolean enabled;
                    synchronized (TaskModeListeners.lock) {
                        // Calls for a holder that was replaced or removed from the registry are
                        // ignored.
                        if (TaskModeListeners.listeners.get(holder.token) != holder) {
                            return null;
                        }
                        boolean frozen;
                        if (state == FrozenStates.FROZEN) {
                            frozen = true;
                        } else {
                            frozen = false;
                        }
                        holder.busy = frozen;
                        // Deliver the change that was held back while frozen
                        if (!frozen && holder.pending) {
                            enabled = holder.pendingEntered;
                            packageName = holder.pendingPackage;
                            holder.pending = false;
                            holder.pendingPackage = null;
                            notify = true;
                        } else {
                            packageName = null;
                            enabled = false;
                        }
                    }
                    // The listener is called outside the lock. If the binder is dead or the call
                    // throws, the holder is removed from the registry.
                    if (notify) {
                        IBinder binder = holder.token;
                        if (!binder.isBinderAlive()) {
                            TaskModeListeners.removeListener(binder);
                            return null;
                        }
                        try {
                            holder.callback.onLockTaskModeChanged(enabled, packageName);
                            return null;
                        } catch (RemoteException | RuntimeException e) {
                            TaskModeListeners.removeListener(binder);
                        }
                    }
                    break;
                }
            case "hashCode":
                return System.identityHashCode(p0);
            default:
                break;
        }
        return null;
    }
}
