/*
 * Defines the binder contract for a process that runs in another process. It has a Stub that a
 * server extends and a Proxy that forwards each call across binder. A Proxy method writes the
 * interface token, any arguments and a fixed transaction code. The Stub's onTransact checks that
 * token, calls the matching method and writes back a file descriptor, an int or nothing. The token
 * is held per instance rather than fixed, so a subinterface can reuse the whole Stub and Proxy
 * under its own token. Booleans cross as ints, 1 or 0.
 */
package com.quararex.app_process;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

/**
 * A process running in the helper process, handed out by {@link INewProcess#remoteProcess}.
 */
public interface IRemoteProcess extends IInterface {
    /**
     * Default token for plain IRemoteProcess binders; Stub.asInterface always looks up this one,
     * even when reached through a subinterface's Stub.
     */
    String DESCRIPTOR = "com.quararex.app_process.IRemoteProcess";

    abstract class Stub extends Binder implements IRemoteProcess {
        /**
         * Codes count up from FIRST_CALL_TRANSACTION in declaration order; the Proxy and the Stub
         * must agree on each number, so a change on one side needs the same change on the other.
         */
        static final int TRANSACTION_getOutputStream = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getInputStream = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getErrorStream = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_waitFor = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_exitValue = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_destroy = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_alive = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_waitForTimeout = (IBinder.FIRST_CALL_TRANSACTION + 7);

        /** The interface token that this binder answers to; subinterfaces pass their own. */
        private final String descriptor;

        /**
         * Serves under the plain IRemoteProcess token.
         */
        public Stub() {
            this(DESCRIPTOR);
        }

        /**
         * Registers this binder as the local implementation for descriptor, so queryLocalInterface
         * with that same token returns it within the same process without a Proxy.
         */
        protected Stub(String descriptor) {
            this.descriptor = descriptor;
            this.attachInterface(this, descriptor);
        }

        /**
         * Returns null for a null binder, the object itself when it lives in this process under
         * the IRemoteProcess token, and otherwise a Proxy using that token; a local binder whose
         * Stub was built with another token is not found here and also gets a Proxy.
         */
        public static IRemoteProcess asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IRemoteProcess))) {
                return ((IRemoteProcess) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Uses the instance token, so a subinterface's Stub checks and reports its own token
            // rather than IRemoteProcess's.
            String descriptor = this.descriptor;
            // Only codes in the call range carry a token; system codes such as
            // INTERFACE_TRANSACTION pass unchecked, and a mismatched token makes enforceInterface
            // throw before any method runs.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers a caller asking which interface this binder implements.
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_getOutputStream: {
                    ParcelFileDescriptor result = this.getOutputStream();
                    reply.writeNoException();
                    writeDescriptor(reply, result);
                    return true;
                }
                case TRANSACTION_getInputStream: {
                    ParcelFileDescriptor result = this.getInputStream();
                    reply.writeNoException();
                    writeDescriptor(reply, result);
                    return true;
                }
                case TRANSACTION_getErrorStream: {
                    ParcelFileDescriptor result = this.getErrorStream();
                    reply.writeNoException();
                    writeDescriptor(reply, result);
                    return true;
                }
                case TRANSACTION_waitFor: {
                    // The exit code that waitFor returns goes back as the reply's single int.
                    int result = this.waitFor();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_exitValue: {
                    int result = this.exitValue();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_destroy: {
                    this.destroy();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_alive: {
                    boolean result = this.alive();
                    reply.writeNoException();
                    // Booleans travel as 1 or 0, and the Proxy reads any nonzero value as true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_waitForTimeout: {
                    // Reads in the order the Proxy writes: the timeout as a long, then the unit
                    // string, which is handed to waitForTimeout unparsed.
                    long timeout = data.readLong();
                    String unit = data.readString();
                    boolean result = this.waitForTimeout(timeout, unit);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                default: {
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /** A null descriptor is written as 0; otherwise 1 and the descriptor, which the reply then owns. */
        static void writeDescriptor(Parcel reply, ParcelFileDescriptor result) {
            // The leading int tells the Proxy whether a descriptor follows, since a null cannot be
            // written as a ParcelFileDescriptor.
            if (result == null) {
                reply.writeInt(0);
                return;
            }
            reply.writeInt(1);
            // With PARCELABLE_WRITE_RETURN_VALUE a ParcelFileDescriptor closes its own descriptor
            // once written, so the stub keeps no copy open after replying.
            result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        }

        /**
         * Client side: turns each method into a transaction on mRemote and writes the token given
         * at construction, which must match the Stub's token on the other end.
         */
        protected static class Proxy implements IRemoteProcess {
            private IBinder mRemote;
            private final String descriptor;

            Proxy(IBinder remote) {
                this(remote, DESCRIPTOR);
            }

            /**
             * Lets a subinterface's Proxy send its own token.
             */
            protected Proxy(IBinder remote, String descriptor) {
                mRemote = remote;
                this.descriptor = descriptor;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /** Sends a call with no arguments and returns the reply, which the caller recycles. */
            private Parcel call(int code, long timeout, String unit) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(descriptor);
                    // Only waitForTimeout has arguments; every other code sends the token alone,
                    // which is why the other callers pass 0 and null.
                    if (code == Stub.TRANSACTION_waitForTimeout) {
                        _data.writeLong(timeout);
                        _data.writeString(unit);
                    }
                    // Flag 0 makes this a two-way call that blocks until the Stub replies.
                    mRemote.transact(code, _data, _reply, 0);
                    // Rethrows an exception that the reply carries from the Stub's method;
                    // otherwise the reply is left positioned at the result.
                    _reply.readException();
                    return _reply;
                } catch (RemoteException | RuntimeException e) {
                    _reply.recycle();
                    throw e;
                } finally {
                    // The request is released once transact has returned or thrown.
                    _data.recycle();
                }
            }

            private ParcelFileDescriptor fileDescriptor(int code) throws RemoteException {
                Parcel _reply = call(code, 0, null);
                try {
                    // Mirrors writeDescriptor: 0 means null, and 1 means a descriptor follows.
                    return _reply.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                }
            }

            /**
             * Reads the single int that a Stub case wrote; it is used for exit codes and, compared
             * with 0, for booleans.
             */
            private int integer(int code, long timeout, String unit) throws RemoteException {
                Parcel _reply = call(code, timeout, unit);
                try {
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public ParcelFileDescriptor getOutputStream() throws RemoteException {
                return fileDescriptor(Stub.TRANSACTION_getOutputStream);
            }

            @Override
            public ParcelFileDescriptor getInputStream() throws RemoteException {
                return fileDescriptor(Stub.TRANSACTION_getInputStream);
            }

            @Override
            public ParcelFileDescriptor getErrorStream() throws RemoteException {
                return fileDescriptor(Stub.TRANSACTION_getErrorStream);
            }

            @Override
            public int waitFor() throws RemoteException {
                return integer(Stub.TRANSACTION_waitFor, 0, null);
            }

            @Override
            public int exitValue() throws RemoteException {
                return integer(Stub.TRANSACTION_exitValue, 0, null);
            }

            @Override
            public void destroy() throws RemoteException {
                // There is no result, but the reply is still checked for an exception before it is
                // recycled.
                call(Stub.TRANSACTION_destroy, 0, null).recycle();
            }

            @Override
            public boolean alive() throws RemoteException {
                return integer(Stub.TRANSACTION_alive, 0, null) != 0;
            }

            @Override
            public boolean waitForTimeout(long timeout, String unit) throws RemoteException {
                return integer(Stub.TRANSACTION_waitForTimeout, timeout, unit) != 0;
            }
        }
    }

    /**
     * A null result from any stream getter crosses as the 0 marker and arrives as null.
     */
    ParcelFileDescriptor getOutputStream() throws RemoteException;

    ParcelFileDescriptor getInputStream() throws RemoteException;

    ParcelFileDescriptor getErrorStream() throws RemoteException;

    int waitFor() throws RemoteException;

    int exitValue() throws RemoteException;

    void destroy() throws RemoteException;

    boolean alive() throws RemoteException;

    boolean waitForTimeout(long timeout, String unit) throws RemoteException;
}
