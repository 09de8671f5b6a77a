/*
 * Reuses IRemoteProcess's Stub and Proxy under a different interface token. The Stub hands its
 * token to the parent, so onTransact checks and reports that token. The Proxy hands over the same
 * token, so every call writes it. As a result these two sides only talk to each other, not to a
 * plain IRemoteProcess binder.
 */
package com.quararex.dhizuku.aidl;

import android.os.IBinder;
import android.os.IInterface;

import com.quararex.app_process.IRemoteProcess;

/**
 * A process that the app runs for a client: the members of {@link IRemoteProcess} under the
 * app's own interface token.
 */
public interface IDhizukuRemoteProcess extends IRemoteProcess {
    String DESCRIPTOR = "com.quararex.dhizuku.aidl.IDhizukuRemoteProcess";

    abstract class Stub extends IRemoteProcess.Stub implements IDhizukuRemoteProcess {
        public Stub() {
            super(IDhizukuRemoteProcess.DESCRIPTOR);
        }

        /**
         * Looks up the local object under this interface's token, so an IRemoteProcess binder
         * built with the parent's token comes back wrapped in a Proxy.
         */
        public static IDhizukuRemoteProcess asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(IDhizukuRemoteProcess.DESCRIPTOR);
            if (((iin != null) && (iin instanceof IDhizukuRemoteProcess))) {
                return ((IDhizukuRemoteProcess) iin);
            }
            return new Proxy(obj);
        }

        private static class Proxy extends IRemoteProcess.Stub.Proxy implements IDhizukuRemoteProcess {
            Proxy(IBinder remote) {
                super(remote, IDhizukuRemoteProcess.DESCRIPTOR);
            }
        }
    }
}
