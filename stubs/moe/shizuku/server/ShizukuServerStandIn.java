/*
 * Stand-in for the Shizuku server, another app that runs as the device's shell (uid 2000) and
 * can't be had here. It hands the real Shizuku client (dev.rikka.shizuku:api) its binder and
 * answers the members that the app calls. Its permission is granted or refused only by a test's
 * own call to answerPermission. Commands run on this machine; the device's `dpm set-device-owner`,
 * which this machine lacks, is done on Robolectric's device-policy service, the device here.
 */
package moe.shizuku.server;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.quararex.dhizuku.server.ProcessHost;

import java.util.Arrays;
import java.util.List;

import rikka.shizuku.Shizuku;
import rikka.shizuku.ShizukuApiConstants;

/**
 * Imitates the Shizuku server inside the test process: it reports fixed identity values, grants
 * permission only through answerPermission, runs commands on this machine through ProcessHost, and
 * turns `dpm set-device-owner` into calls on Robolectric's device-policy shadow.
 */
public final class ShizukuServerStandIn extends IShizukuService.Stub {
    private static final int SHELL_UID = 2000;
    private static final int VERSION = 13;

    private final Context context;
    private IShizukuApplication application;
    private boolean granted;
    private Integer pendingRequest;

    private ShizukuServerStandIn(Context context) {
        this.context = context;
    }

    /** Starts the server and hands its binder to the app's Shizuku client. */
    public static ShizukuServerStandIn start(Context context) {
        ShizukuServerStandIn server = new ShizukuServerStandIn(context);
        Shizuku.onBinderReceived(server, context.getPackageName());
        return server;
    }

    /** The user's answer to the app's request: only a test calls this. */
    public void answerPermission(boolean allowed) {
        granted = allowed;
        if (pendingRequest != null && application != null) {
            Bundle reply = new Bundle();
            reply.putBoolean(ShizukuApiConstants.REQUEST_PERMISSION_REPLY_ALLOWED, allowed);
            int requestCode = pendingRequest;
            pendingRequest = null;
            IShizukuApplication target = application;
            // As from another process: the answer arrives on a binder thread of the app's.
            new Thread(() -> {
                try {
                    target.dispatchRequestPermissionResult(requestCode, reply);
                } catch (RemoteException ignored) {
                }
            }).start();
        }
    }

    @Override
    public void attachApplication(IShizukuApplication application, Bundle args) throws RemoteException {
        // The args bundle from the client is ignored here, whereas the real server reads what the
        // client sends.
        this.application = application;
        // The reply carries a fixed version, uid 2000 and SELinux context, whereas the real server
        // reports its own.
        Bundle reply = new Bundle();
        reply.putInt(ShizukuApiConstants.BIND_APPLICATION_SERVER_VERSION, VERSION);
        reply.putInt(ShizukuApiConstants.BIND_APPLICATION_SERVER_PATCH_VERSION, 0);
        reply.putInt(ShizukuApiConstants.BIND_APPLICATION_SERVER_UID, SHELL_UID);
        reply.putString(ShizukuApiConstants.BIND_APPLICATION_SERVER_SECONTEXT, "u:r:shell:s0");
        reply.putBoolean(ShizukuApiConstants.BIND_APPLICATION_PERMISSION_GRANTED, granted);
        reply.putBoolean(ShizukuApiConstants.BIND_APPLICATION_SHOULD_SHOW_REQUEST_PERMISSION_RATIONALE, false);
        application.bindApplication(reply);
    }

    @Override
    public int getVersion() {
        return VERSION;
    }

    @Override
    public int getUid() {
        return SHELL_UID;
    }

    /** A request is answered at once when granted, else when the test answers it. */
    @Override
    public void requestPermission(int requestCode) {
        pendingRequest = requestCode;
        if (granted) {
            answerPermission(true);
        }
    }

    @Override
    public boolean checkSelfPermission() {
        return granted;
    }

    @Override
    public boolean shouldShowRequestPermissionRationale() {
        return false;
    }

    @Override
    public IRemoteProcess newProcess(String[] cmd, String[] env, String dir) throws RemoteException {
        if (!granted) throw new SecurityException("Permission denied");
        List<String> command = Arrays.asList(cmd);
        if (command.size() == 3 && command.get(0).equals("dpm") && command.get(1).equals("set-device-owner")) {
            String error = setDeviceOwner(ComponentName.unflattenFromString(command.get(2)));
            command = error == null ? List.of("true") : List.of("sh", "-c", "echo \"$0\" >&2; exit 1", error);
        }
        // The env argument is never passed on here, unlike the real server, which hands it to the
        // new process.
        return new RemoteProcess(ProcessHost.Companion.start(command, null, dir));
    }

    /** The device's `dpm set-device-owner`: null when done, else its error. */
    private String setDeviceOwner(ComponentName component) {
        DevicePolicyManager dpm = context.getSystemService(DevicePolicyManager.class);
        try {
            context.getPackageManager().getReceiverInfo(component, 0);
            if (dpm.getDeviceOwner() != null) return "Trying to set the device owner, but device owner is already set.";
            Object shadow = Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class).invoke(null, dpm);
            shadow.getClass().getMethod("setActiveAdmin", ComponentName.class).invoke(shadow, component);
            shadow.getClass().getMethod("setDeviceOwner", ComponentName.class).invoke(shadow, component);
            return null;
        } catch (Exception e) {
            return "Unknown admin: " + component;
        }
    }

    /** A command's process, as the Shizuku client reads it. */
    private static final class RemoteProcess extends IRemoteProcess.Stub {
        private final ProcessHost host;

        RemoteProcess(Process process) {
            host = new ProcessHost(process, com.quararex.app_process.IRemoteProcess.DESCRIPTOR);
        }

        @Override
        public ParcelFileDescriptor getOutputStream() {
            return host.getOutputStream();
        }

        @Override
        public ParcelFileDescriptor getInputStream() {
            return host.getInputStream();
        }

        @Override
        public ParcelFileDescriptor getErrorStream() {
            return host.getErrorStream();
        }

        @Override
        public int waitFor() {
            return host.waitFor();
        }

        @Override
        public int exitValue() {
            return host.exitValue();
        }

        @Override
        public void destroy() {
            host.destroy();
        }

        @Override
        public boolean alive() {
            return host.alive();
        }

        @Override
        public boolean waitForTimeout(long timeout, String unit) {
            return host.waitForTimeout(timeout, unit);
        }
    }

    // The members below are not called by the app.

    @Override
    public int checkPermission(String permission) {
        // Each of these members throws here, whereas the real server answers them.
        throw new UnsupportedOperationException();
    }

    @Override
    public String getSELinuxContext() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getSystemProperty(String name, String defaultValue) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setSystemProperty(String name, String value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int addUserService(IShizukuServiceConnection connection, Bundle args) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int removeUserService(IShizukuServiceConnection connection, Bundle args) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void exit() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void attachUserService(IBinder binder, Bundle options) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void dispatchPackageChanged(Intent intent) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isHidden(int uid) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void dispatchPermissionConfirmationResult(int requestUid, int requestPid, int requestCode, Bundle data) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getFlagsForUid(int uid, int mask) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateFlagsForUid(int uid, int mask, int value) {
        throw new UnsupportedOperationException();
    }
}
