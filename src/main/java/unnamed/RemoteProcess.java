/*
 * Adapts a remote process reached through a binder interface to java.lang.Process. Each call first
 * checks that the remote binder is still alive. The status and wait calls fall back to defaults
 * such as false, true or 0 when the binder is gone or a RemoteException occurs. The stream getters
 * wrap each remote file descriptor once and cache it under the object's lock.
 */
package unnamed;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.quararex.dhizuku.aidl.IDhizukuRemoteProcess;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

public final class RemoteProcess extends Process {
    /**
     * Volatile so every read sees the latest reference written from any thread; each method reads
     * it once into a local so the check and the call use the same object.
     */
    public volatile IDhizukuRemoteProcess remoteProcess;
    public ParcelFileDescriptor.AutoCloseOutputStream stdinStream;
    public ParcelFileDescriptor.AutoCloseInputStream stdoutStream;
    public ParcelFileDescriptor.AutoCloseInputStream stderrStream;

    public final IDhizukuRemoteProcess getAliveProcess() {
        final var process = remoteProcess;
        if (process == null) return null;
        // A binder whose hosting process has died reports isBinderAlive as false, so a dead proxy
        // is treated the same as no process.
        if (!process.asBinder().isBinderAlive()) return null;
        return process;
    }

    public final IDhizukuRemoteProcess getAliveProcessOrLog() {
        final var process = getAliveProcess();
        if (process != null) return process;
        // The death is logged on every call that finds no live remote, and null is then returned
        // to the caller.
        Logger.logMessage("remote process has died");
        return null;
    }

    @Override
    public final void destroy() {
        final var process = getAliveProcess();
        if (process == null) return;
        try {
            process.destroy();
        } catch (RemoteException e) {
            Logger.logException(e);
        }
    }

    @Override
    public final int exitValue() {
        try {
            return getAliveProcessOrLog().exitValue();
        } catch (RemoteException e) {
            Logger.logException(e);
            // A RemoteException here is logged and reported as exit value 0.
            return 0;
        }
    }

    @Override
    public final synchronized InputStream getErrorStream() {
        // Cached after the first successful call, so every caller shares one stream and the
        // descriptor is wrapped once; closing that stream also closes the descriptor.
        if (stderrStream != null) return stderrStream;
        try {
            stderrStream = new ParcelFileDescriptor.AutoCloseInputStream(getAliveProcessOrLog().getErrorStream());
        } catch (RemoteException e) {
            // Unlike the status methods, a RemoteException here propagates wrapped in
            // RuntimeException and leaves the cache null, so a later call tries again.
            throw new RuntimeException(e);
        }
        return stderrStream;
    }

    @Override
    public final synchronized InputStream getInputStream() {
        if (stdoutStream != null) return stdoutStream;
        try {
            stdoutStream = new ParcelFileDescriptor.AutoCloseInputStream(getAliveProcessOrLog().getInputStream());
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
        return stdoutStream;
    }

    @Override
    public final synchronized OutputStream getOutputStream() {
        if (stdinStream != null) return stdinStream;
        try {
            stdinStream = new ParcelFileDescriptor.AutoCloseOutputStream(getAliveProcessOrLog().getOutputStream());
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
        return stdinStream;
    }

    @Override
    public final boolean isAlive() {
        final var process = getAliveProcess();
        if (process == null) return false;
        try {
            // Being alive needs both a live binder and a true report from the remote alive(); a
            // remote failure counts as not alive.
            return process.alive();
        } catch (RemoteException e) {
            return false;
        }
    }

    @Override
    public final boolean waitFor(long timeout, TimeUnit unit) {
        final var process = getAliveProcess();
        // With no live remote the wait counts as finished and returns true at once, as it also
        // does on RemoteException.
        if (process == null) return true;
        try {
            // The unit crosses the binder as its enum name; for example TimeUnit.SECONDS is sent
            // as "SECONDS".
            return process.waitForTimeout(timeout, unit.toString());
        } catch (RemoteException e) {
            return true;
        }
    }

    @Override
    public final int waitFor() {
        final var process = getAliveProcess();
        // This returns 0 at once when the remote is gone, and also when the call fails, so the
        // result looks the same as a normal zero exit.
        if (process == null) return 0;
        try {
            return process.waitFor();
        } catch (RemoteException e) {
            return 0;
        }
    }
}
