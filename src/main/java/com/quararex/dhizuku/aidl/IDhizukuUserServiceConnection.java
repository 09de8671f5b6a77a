/*
 * Lets the app report a client's user-service events to that client: the service's binder once it
 * is connected, its death, or a failure with an error code. Every event carries the bundle first.
 * The Proxy sends all three as one-way transactions through a single send method, which adds the
 * extra value each code needs. The Stub reads the bundle and then that value, in the same order.
 */
package com.quararex.dhizuku.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A client's connection to its user services; the bundle names the service's component.
 */
public interface IDhizukuUserServiceConnection extends IInterface {
    String DESCRIPTOR = "com.quararex.dhizuku.aidl.IDhizukuUserServiceConnection";

    abstract class Stub extends Binder implements IDhizukuUserServiceConnection {
        /**
         * Numbers follow declaration order from FIRST_CALL_TRANSACTION, and both ends must agree
         * on them.
         */
        static final int TRANSACTION_connected = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_died = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_failed = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object inside its own process, and a Proxy
         * otherwise.
         */
        public static IDhizukuUserServiceConnection asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IDhizukuUserServiceConnection))) {
                return ((IDhizukuUserServiceConnection) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // A call with a mismatched token throws in enforceInterface before any method runs.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_connected: {
                    // The bundle comes first in every event and is read with this class's loader.
                    Bundle bundle = data.readBundle(getClass().getClassLoader());
                    // Nothing is written to reply, because the Proxy sends one-way and there is no
                    // reply to fill.
                    this.connected(bundle, data.readStrongBinder());
                    return true;
                }
                case TRANSACTION_died: {
                    this.died(data.readBundle(getClass().getClassLoader()));
                    return true;
                }
                case TRANSACTION_failed: {
                    Bundle bundle = data.readBundle(getClass().getClassLoader());
                    // The error code follows the bundle, as send writes it.
                    this.failed(bundle, data.readInt());
                    return true;
                }
                default: {
                    // Other codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IDhizukuUserServiceConnection {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /** One-way: the app does not wait for the client. */
            private void send(int code, Bundle bundle, IBinder service, int errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeBundle(bundle);
                    // Only connected carries the service binder and only failed carries the error
                    // code; died carries the bundle alone, so unused arguments are not written.
                    if (code == Stub.TRANSACTION_connected) {
                        _data.writeStrongBinder(service);
                    } else if (code == Stub.TRANSACTION_failed) {
                        _data.writeInt(errorCode);
                    }
                    // The reply is null because a FLAG_ONEWAY call gets no reply.
                    mRemote.transact(code, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycled even when transact throws.
                    _data.recycle();
                }
            }

            @Override
            public void connected(Bundle bundle, IBinder service) throws RemoteException {
                send(Stub.TRANSACTION_connected, bundle, service, 0);
            }

            @Override
            public void died(Bundle bundle) throws RemoteException {
                send(Stub.TRANSACTION_died, bundle, null, 0);
            }

            @Override
            public void failed(Bundle bundle, int errorCode) throws RemoteException {
                send(Stub.TRANSACTION_failed, bundle, null, errorCode);
            }
        }
    }

    void connected(Bundle bundle, IBinder service) throws RemoteException;

    void died(Bundle bundle) throws RemoteException;

    void failed(Bundle bundle, int errorCode) throws RemoteException;
}
