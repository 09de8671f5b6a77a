/*
 * Carries one permission answer from the app back to the client that asked. The client's Stub
 * receives the int and calls onRequestPermission. The app's Proxy sends the token and the int as a
 * one-way transaction, so no reply is written or read.
 */
package com.quararex.dhizuku.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Receives the answer to a client's permission request: PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). */
public interface IDhizukuRequestPermissionListener extends IInterface {
    String DESCRIPTOR = "com.quararex.dhizuku.aidl.IDhizukuRequestPermissionListener";

    abstract class Stub extends Binder implements IDhizukuRequestPermissionListener {
        /**
         * This is the only call code, and the Proxy and the Stub must use the same number.
         */
        static final int TRANSACTION_onRequestPermission = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local listener when it is in this process, and
         * otherwise a Proxy.
         */
        public static IDhizukuRequestPermissionListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IDhizukuRequestPermissionListener))) {
                return ((IDhizukuRequestPermissionListener) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only this call checks the token, and it returns without writing a reply because the
            // call is one-way.
            if (code == TRANSACTION_onRequestPermission) {
                data.enforceInterface(DESCRIPTOR);
                this.onRequestPermission(data.readInt());
                return true;
            }
            // Answers a query for the interface token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Other codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IDhizukuRequestPermissionListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onRequestPermission(int grantResult) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(grantResult);
                    // One-way: the app does not wait for the client.
                    mRemote.transact(Stub.TRANSACTION_onRequestPermission, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Released in finally, so the parcel goes back to the pool even when transact
                    // throws.
                    _data.recycle();
                }
            }
        }
    }

    void onRequestPermission(int grantResult) throws RemoteException;
}
