/*
 * Looks up by reflection, once at class load, IBinder's frozen-state callback type and its add and
 * remove methods.
 */
package unnamed;

import android.os.IBinder;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;

/**
 * The binder's frozen-state callback methods (IBinder.addFrozenStateChangeCallback and
 * removeFrozenStateChangeCallback), where the platform has them; null otherwise.
 */
public final class LockTaskReflection {
    public static final Class<?> listenerClass;
    public static final Method registerMethod;
    public static final Method unregisterMethod;

    static {
        Class<?> listener = null;
        Method register = null;
        Method unregister = null;
        // Platforms without them raise ClassNotFoundException or NoSuchMethodException here.
        try {
            listener = Class.forName("android.os.IBinder$FrozenStateChangeCallback");
            register = IBinder.class.getMethod("addFrozenStateChangeCallback", Executor.class, listener);
            unregister = IBinder.class.getMethod("removeFrozenStateChangeCallback", listener);
        } catch (ReflectiveOperationException e) {
            // Resetting all three keeps a partial lookup from leaving the callback type set while
            // a method is null.
            listener = null;
            register = null;
            unregister = null;
        }
        listenerClass = listener;
        registerMethod = register;
        unregisterMethod = unregister;
    }
}
