/*
 * Receives connected, died and failed callbacks from a remote binder and routes each one to the
 * ConnectionRecord stored under the service's flattened component name. Every callback first
 * parses the bundle into a ServiceBundle and drops the call, after a warning log, if parsing
 * throws or no component is present. Map reads and writes happen while holding the lock on
 * UserServiceRegistry.registry; dispatch and handler posts happen after it is released. connected
 * stores the binder in the shared binders map and died removes it.
 */
package unnamed;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.quararex.dhizuku.aidl.IDhizukuUserServiceConnection;

public final class UserServiceConnection extends IDhizukuUserServiceConnection.Stub {
    @Override
    public void connected(Bundle bundle, IBinder service) {
        final ServiceBundle descriptor;
        try {
            descriptor = new ServiceBundle(bundle);
        } catch (RuntimeException exception) {
            Log.w(
                "DhizukuUserService",
                "ignoring a connection with an unusable bundle",
                exception
            );
            return;
        }
        ComponentName component = descriptor.componentName();
        // A bundle without a component name cannot be keyed, so the call is dropped.
        if (component == null) return;

        ConnectionRecord record;
        boolean binderChanged;
        String key = component.flattenToString();
        synchronized (UserServiceRegistry.registry) {
            // Stale entries for the key are cleared before the new binder is stored.
            UserServiceRegistry.removeStale(key);
            IBinder previous = UserServiceRegistry.binders.put(key, service);
            record = UserServiceRegistry.registry.get(key);
            // Compared by identity, so a reconnect that brings the same binder object does not
            // link a second listener.
            binderChanged = previous != service;
        }
        // Only a newly stored binder gets a death listener.
        if (binderChanged) {
            try {
                // linkToDeath throws RemoteException when the binder is already dead. That case is
                // handled as its death notice.
                service.linkToDeath(new DeathListener(this, bundle), 0);
            } catch (RemoteException alreadyDead) {
                // died parses the same bundle again and removes the binder just stored; returning
                // here means no ConnectedTask is posted.
                died(bundle);
                return;
            }
        }
        if (record != null) {
            // The connected notice is posted to the record's handler rather than run on the
            // calling thread; with no record, the binder stays stored and nothing is notified.
            record.handler.post(new ConnectedTask(record, component, service));
        }
    }

    @Override
    public void died(Bundle bundle) {
        final ServiceBundle descriptor;
        try {
            descriptor = new ServiceBundle(bundle);
        } catch (RuntimeException exception) {
            Log.w(
                "DhizukuUserService",
                "ignoring a death notice with an unusable bundle",
                exception
            );
            return;
        }
        ComponentName component = descriptor.componentName();
        if (component == null) return;

        ConnectionRecord record;
        String key = component.flattenToString();
        synchronized (UserServiceRegistry.registry) {
            // Unlike failed, a death notice also clears stale entries and the stored binder for
            // the key.
            UserServiceRegistry.removeStale(key);
            UserServiceRegistry.binders.remove(key);
            record = UserServiceRegistry.registry.get(key);
        }
        if (record != null) {
            // DIED is dispatched directly, and then the disconnect task is posted to the
            // record's handler.
            record.dispatch(component, ConnectionRecord.DIED);
            record.handler.post(new DisconnectTask(record, component));
        }
    }

    @Override
    public void failed(Bundle bundle, int errorCode) {
        final ServiceBundle descriptor;
        try {
            descriptor = new ServiceBundle(bundle);
        } catch (RuntimeException exception) {
            Log.w(
                "DhizukuUserService",
                "ignoring a failure with an unusable bundle",
                exception
            );
            return;
        }
        ComponentName component = descriptor.componentName();
        if (component == null) return;

        ConnectionRecord record;
        String key = component.flattenToString();
        synchronized (UserServiceRegistry.registry) {
            // failed leaves the binders map untouched and only looks up the record.
            record = UserServiceRegistry.registry.get(key);
        }
        if (record != null) {
            // The error code is handed to dispatch directly, with nothing posted to the record's
            // handler.
            record.dispatch(component, errorCode);
        }
    }
}
