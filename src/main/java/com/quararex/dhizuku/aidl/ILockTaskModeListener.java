/*
 * Carries a lock-task mode change from the app to a client: whether the mode was entered, plus a
 * package name. The Proxy sends both in one one-way transaction. The client's Stub reads them back
 * in the same order and calls onLockTaskModeChanged, and no reply is written or read.
 */
package com.quararex.dhizuku.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** A client's listener for lock-task mode: entering (with the package) and exiting. */
public interface ILockTaskModeListener extends IInterface {
    String DESCRIPTOR = "com.quararex.dhizuku.aidl.ILockTaskModeListener";

    abstract class Stub extends Binder implements ILockTaskModeListener {
        /**
         * This is the only call code, and both ends must use the same number.
         */
        static final int TRANSACTION_onLockTaskModeChanged = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local listener inside its own process, and otherwise
         * a Proxy.
         */
        public static ILockTaskModeListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ILockTaskModeListener))) {
                return ((ILockTaskModeListener) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onLockTaskModeChanged) {
                data.enforceInterface(DESCRIPTOR);
                // The flag travels as an int, and any nonzero value counts as entered.
                boolean entered = data.readInt() != 0;
                // The package name is read after the flag, matching the Proxy's order, and it is
                // null when the Proxy wrote null.
                this.onLockTaskModeChanged(entered, data.readString());
                return true;
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ILockTaskModeListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onLockTaskModeChanged(boolean entered, String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written as 1 or 0 ahead of the package name, which is the order the Stub
                    // reads them.
                    _data.writeInt(entered ? 1 : 0);
                    _data.writeString(packageName);
                    // The reply is null because a FLAG_ONEWAY call returns without one.
                    mRemote.transact(Stub.TRANSACTION_onLockTaskModeChanged, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }

    void onLockTaskModeChanged(boolean entered, String packageName) throws RemoteException;
}
