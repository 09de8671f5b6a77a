/*
 * Stand-in for this product's own client library (com.quararex.dhizuku.api), which can't be had
 * here: only the members that the app and the README's example call, talking for real to the
 * app's provider and the binder it hands out.
 */
package com.quararex.dhizuku.api;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.quararex.dhizuku.aidl.IDhizukuService;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import unnamed.RemoteProcess;

public final class Dhizuku {
    private static final Uri PROVIDER = Uri.parse("content://com.quararex.dhizuku.server.provider");
    private static IDhizukuService service;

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

    /** Runs a command through the app: a null env keeps the app's environment, a map replaces it. */
    public static Process newProcess(String[] cmd, Map<String, String> env, File dir) throws RemoteException {
        RemoteProcess process = new RemoteProcess();
        process.remoteProcess = getService().remoteProcess(Arrays.asList(cmd), env, dir == null ? null : dir.getPath());
        return process;
    }
}
