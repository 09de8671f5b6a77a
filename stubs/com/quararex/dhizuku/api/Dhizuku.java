/*
 * Stand-in for this product's own client library (com.quararex.dhizuku.api), which can't be had
 * here: only the members that the app and the README's example call, talking for real to the
 * app's provider and the binder it hands out.
 */
package com.quararex.dhizuku.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;

import com.quararex.dhizuku.aidl.IDhizukuService;
import com.quararex.dhizuku.aidl.ILockTaskModeListener;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import unnamed.ConnectionRecord;
import unnamed.RemoteProcess;
import unnamed.ServiceBundle;
import unnamed.UserServiceConnection;
import unnamed.UserServiceRegistry;

public final class Dhizuku {
    private static final Uri PROVIDER = Uri.parse("content://com.quararex.dhizuku.server.provider");
    private static IDhizukuService service;
    private static final UserServiceConnection CONNECTION = new UserServiceConnection();

    private Dhizuku() {
    }

    /** Gets the app's binder from its provider; false when the app does not answer. */
    public static boolean init(Context context) {
        Bundle reply = context.getContentResolver().call(PROVIDER, "get_binder", null, null);
        service = reply == null ? null : IDhizukuService.Stub.asInterface(reply.getBinder("binder"));
        return service != null;
    }

    public static IDhizukuService getService() {
        if (service == null) throw new IllegalStateException("Dhizuku.init has not reached the app");
        return service;
    }

    public static boolean isPermissionGranted() throws RemoteException {
        return getService().isPermissionGranted();
    }

    /** Asks the app for permission; the user's or the app's answer goes to the listener. */
    public static void requestPermission(DhizukuRequestPermissionListener listener) throws RemoteException {
        getService().requestPermission(listener);
    }

    /**
     * Has the app start the user service of this app's class `component`: the connection hears
     * connected and disconnected on the handler, the status listener died (3) and failure codes.
     */
    public static void bindUserService(ComponentName component, ServiceConnection connection, Handler handler,
                                       ConnectionRecord.StatusListener status) throws RemoteException {
        synchronized (UserServiceRegistry.registry) {
            UserServiceRegistry.registry.put(component.flattenToString(), new ConnectionRecord(handler, connection, status));
        }
        getService().bindUserService(CONNECTION, ServiceBundle.of(component));
    }

    public static void registerLockTaskModeListener(ILockTaskModeListener listener) throws RemoteException {
        getService().registerLockTaskModeListener(listener);
    }

    /** Runs a command through the app: a null env keeps the app's environment, a map replaces it. */
    public static Process newProcess(String[] cmd, Map<String, String> env, File dir) throws RemoteException {
        RemoteProcess process = new RemoteProcess();
        process.remoteProcess = getService().remoteProcess(Arrays.asList(cmd), env, dir == null ? null : dir.getPath());
        return process;
    }
}
