/*
 * Wraps the platform predictive-back API: it fetches an activity's dispatcher, registers a
 * caller's callback through an adapter and unregisters it again. The adapter that
 * registerBackCallback returns is the object unregisterBackCallback expects, so callers must keep
 * it.
 */
package unnamed;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import j$.util.Objects;

public abstract class BackDispatcherHelper {
    public static OnBackInvokedDispatcher getBackDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    public static OnBackInvokedCallback registerBackCallback(Object dispatcher, BackCallback backCallback) {
        // A null callback fails here, before anything is registered with the dispatcher.
        Objects.requireNonNull(backCallback);
        BackCallbackAdapter backCallbackAdapter = new BackCallbackAdapter(backCallback, (byte) 1);
        BackDispatcherProvider.dispatcherOf(dispatcher).registerOnBackInvokedCallback(1000000, backCallbackAdapter);
        return backCallbackAdapter;
    }

    public static void unregisterBackCallback(Object dispatcher, Object callback) {
        BackDispatcherProvider.dispatcherOf(dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }
}
