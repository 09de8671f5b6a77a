/*
 * Declares the binder interface that the app serves to client apps, with a Stub the app extends
 * and a Proxy that clients use. Each Proxy method starts a parcel with the token through data()
 * and writes its arguments. It then sends the parcel through call(), which blocks for the reply,
 * rethrows any exception the app wrote, and recycles the request. The Stub's onTransact checks the
 * token, reads the arguments in the same order and calls the matching method. Listeners and
 * connections that the client passes travel as binders, and the app rebuilds them through their
 * own asInterface, so it can call back into the client.
 */
package com.quararex.dhizuku.aidl;

import android.content.ComponentName;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.quararex.app_process.INewProcess;

import java.util.List;
import java.util.Map;

/**
 * The app's binder, handed to client apps by its provider. Every member but the permission calls
 * is for clients that the app has granted.
 */
public interface IDhizukuService extends IInterface {
    String DESCRIPTOR = "com.quararex.dhizuku.aidl.IDhizukuService";

    abstract class Stub extends Binder implements IDhizukuService {
        /**
         * Numbers follow declaration order from FIRST_CALL_TRANSACTION, and a client and the app
         * must agree on each one.
         */
        static final int TRANSACTION_isPermissionGranted = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_requestPermission = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_remoteProcess = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_bindUserService = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_registerLockTaskModeListener = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_transferOwnership = (IBinder.FIRST_CALL_TRANSACTION + 5);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the service itself inside the app's own process, and a
         * Proxy anywhere else.
         */
        public static IDhizukuService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IDhizukuService))) {
                return ((IDhizukuService) iin);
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
            // A call code with a mismatched token makes enforceInterface throw before any method
            // runs; system codes are not checked.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_isPermissionGranted: {
                    boolean result = this.isPermissionGranted();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_requestPermission: {
                    // A null binder becomes a null listener through asInterface.
                    this.requestPermission(IDhizukuRequestPermissionListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_remoteProcess: {
                    // The same encoding as INewProcess: command list, env (-1 for null), directory.
                    List<String> cmdList = data.createStringArrayList();
                    Map<String, String> env = INewProcess.Stub.readEnv(data);
                    String directory = data.readString();
                    // The result is written as a binder, so the client builds its own Proxy to the
                    // process; a null result is written as a null binder.
                    IDhizukuRemoteProcess result = this.remoteProcess(cmdList, env, directory);
                    reply.writeNoException();
                    reply.writeStrongInterface(result);
                    return true;
                }
                case TRANSACTION_bindUserService: {
                    IDhizukuUserServiceConnection connection = IDhizukuUserServiceConnection.Stub.asInterface(data.readStrongBinder());
                    // The connection is read before the bundle, matching the Proxy's order, and
                    // the bundle is read with this class's loader, so any classes in it must be
                    // loadable there.
                    this.bindUserService(connection, data.readBundle(getClass().getClassLoader()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerLockTaskModeListener: {
                    this.registerLockTaskModeListener(ILockTaskModeListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_transferOwnership: {
                    // readTypedObject returns null when the Proxy wrote a null target, because
                    // writeTypedObject marks null with a leading 0.
                    this.transferOwnership(data.readTypedObject(ComponentName.CREATOR));
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IDhizukuService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /** Sends the call that [data] holds after its token; returns the reply, which the caller recycles. */
            private Parcel call(int code, Parcel _data) throws RemoteException {
                Parcel _reply = Parcel.obtain();
                try {
                    // Flag 0 means the client's thread waits for the app's reply.
                    mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                    return _reply;
                } catch (RemoteException | RuntimeException e) {
                    // The reply is recycled here only on failure; on success the caller owns it.
                    _reply.recycle();
                    throw e;
                } finally {
                    // The request is recycled here in every case, so a caller must not touch _data
                    // after passing it in.
                    _data.recycle();
                }
            }

            /**
             * Every request begins with the token that the Stub checks.
             */
            private static Parcel data() {
                Parcel _data = Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                return _data;
            }

            @Override
            public boolean isPermissionGranted() throws RemoteException {
                Parcel _reply = call(Stub.TRANSACTION_isPermissionGranted, data());
                try {
                    // The Stub writes 1 or 0, and any nonzero value is read as true.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public void requestPermission(IDhizukuRequestPermissionListener listener) throws RemoteException {
                Parcel _data = data();
                // Writes the listener's binder so the app can call the client back; a null
                // listener is written as a null binder.
                _data.writeStrongInterface(listener);
                call(Stub.TRANSACTION_requestPermission, _data).recycle();
            }

            @Override
            public IDhizukuRemoteProcess remoteProcess(List<String> cmdList, Map<String, String> env, String directory) throws RemoteException {
                Parcel _data = data();
                // Written in the order the Stub reads them: the command list, then env through
                // INewProcess.Stub.writeEnv, then the directory.
                _data.writeStringList(cmdList);
                INewProcess.Stub.writeEnv(_data, env);
                _data.writeString(directory);
                Parcel _reply = call(Stub.TRANSACTION_remoteProcess, _data);
                try {
                    // Wraps the returned binder, and a null binder gives a null result.
                    return IDhizukuRemoteProcess.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public void bindUserService(IDhizukuUserServiceConnection connection, Bundle bundle) throws RemoteException {
                Parcel _data = data();
                _data.writeStrongInterface(connection);
                // The bundle follows the connection, in the order the Stub reads them.
                _data.writeBundle(bundle);
                call(Stub.TRANSACTION_bindUserService, _data).recycle();
            }

            @Override
            public void registerLockTaskModeListener(ILockTaskModeListener listener) throws RemoteException {
                Parcel _data = data();
                _data.writeStrongInterface(listener);
                call(Stub.TRANSACTION_registerLockTaskModeListener, _data).recycle();
            }

            @Override
            public void transferOwnership(ComponentName target) throws RemoteException {
                Parcel _data = data();
                // Flag 0 writes target with a leading presence marker, so a null target crosses as
                // null.
                _data.writeTypedObject(target, 0);
                call(Stub.TRANSACTION_transferOwnership, _data).recycle();
            }
        }
    }

    boolean isPermissionGranted() throws RemoteException;

    void requestPermission(IDhizukuRequestPermissionListener listener) throws RemoteException;

    IDhizukuRemoteProcess remoteProcess(List<String> cmdList, Map<String, String> env, String directory) throws RemoteException;

    /** Starts the user service that the bundle names (a class of the caller's package) and reports on the connection. */
    void bindUserService(IDhizukuUserServiceConnection connection, Bundle bundle) throws RemoteException;

    void registerLockTaskModeListener(ILockTaskModeListener listener) throws RemoteException;

    /** Makes target, a device-admin receiver of another package, the owner in the app's place. */
    void transferOwnership(ComponentName target) throws RemoteException;
}
