/*
 * Defines a Binder interface through which one process asks another to exit with a status code or
 * to start a command and get back an IRemoteProcess handle. Stub receives incoming transactions,
 * checks the interface token, unpacks the arguments and calls the abstract methods. Proxy packs
 * the same arguments in the same order and sends them through the remote binder. The environment
 * map travels as a count followed by key/value string pairs, with -1 standing for a null map.
 * Default is a no-op implementation.
 */
package com.quararex.app_process;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import unnamed.ParcelConsumer;

public interface INewProcess extends IInterface {
    String DESCRIPTOR = "com.quararex.app_process.INewProcess";

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements INewProcess {
        /**
         * Stub and Proxy must share these codes; a mismatch sends a call to the wrong case or to
         * the superclass fallback.
         */
        static final int TRANSACTION_exit = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_remoteProcess = (IBinder.FIRST_CALL_TRANSACTION + 3);

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an INewProcess interface,
         * generating a proxy if needed.
         */
        public static INewProcess asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null local interface means the caller shares this process, so calls go
            // straight to the object without marshaling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof INewProcess))) {
                return ((INewProcess) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // The token is checked only for user-range codes, so system codes such as
            // INTERFACE_TRANSACTION are answered without one.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
            }
            switch (code) {
                case TRANSACTION_exit: {
                    int code2 = data.readInt();
                    this.exit(code2);
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_remoteProcess: {
                    // The read order (command list, env, directory) must match the write order in
                    // Proxy.remoteProcess.
                    List<String> cmdList = data.createStringArrayList();
                    Map<String, String> env = readEnv(data);
                    String directory = data.readString();
                    IRemoteProcess result = this.remoteProcess(cmdList, env, directory);
                    reply.writeNoException();
                    // A null result is written as a null binder, and the proxy's asInterface then
                    // returns null to the caller.
                    reply.writeStrongInterface(result);
                    break;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
            return true;
        }

        /** Reads an env map written by {@link #writeEnv}. */
        public static Map<String, String> readEnv(Parcel data) {
            int size = data.readInt();
            Map<String, String> env = null;
            // A size of -1 leaves env null, and range(0, -1) is empty, so the null written for a
            // null map comes back as null; a size of 0 gives an empty map.
            if (size >= 0) {
                env = new HashMap<>();
            }
            IntStream.range(0, size).forEach(new ParcelConsumer(data, env));
            return env;
        }

        public static void writeEnv(Parcel _data, Map<String, String> env) {
            if (env == null) {
                // -1 marks a null map so it stays distinct from an empty one, which is written as
                // 0.
                _data.writeInt(-1);
            } else {
                _data.writeInt(env.size());
                env.forEach((k, v) -> {
                    _data.writeString(k);
                    _data.writeString(v);
                });
            }
        }

        /** Reads the key/value pair of one env entry into the map. */
        public static void readEnvEntry(Parcel data, Map<String, String> map, int i) {
            // The key is read before the value, matching the order writeEnv uses.
            String k = data.readString();
            String v = data.readString();
            map.put(k, v);
        }

        private static class Proxy implements INewProcess {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void exit(int code) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    mRemote.transact(Stub.TRANSACTION_exit, _data, _reply, 0);
                    // This rethrows any exception the remote side wrote in place of
                    // writeNoException.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IRemoteProcess remoteProcess(List<String> cmdList, Map<String, String> env, String directory) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IRemoteProcess _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringList(cmdList);
                    writeEnv(_data, env);
                    _data.writeString(directory);
                    mRemote.transact(Stub.TRANSACTION_remoteProcess, _data, _reply, 0);
                    _reply.readException();
                    // readStrongBinder yields null when the remote returned no process, and
                    // asInterface passes that null through.
                    _result = IRemoteProcess.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    void exit(int code) throws RemoteException;

    IRemoteProcess remoteProcess(List<String> cmdList, Map<String, String> env, String directory) throws RemoteException;

    class Default implements INewProcess {

        @Override
        public void exit(int code) throws RemoteException {
        }

        @Override
        public IRemoteProcess remoteProcess(List<String> cmdList, Map<String, String> env, String directory) throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
