package unnamed

import android.os.Parcel
import android.os.RemoteException
import com.quararex.dhizuku.api.Dhizuku

/**
 * 请求 Dhizuku（mode 0）或 Shizuku（mode 1）权限的挂起 lambda
 */
class PermissionRequestCoroutine(arity: Int, continuation: Continuation<*>?, val mode: Byte) :
    SuspendLambda(arity, continuation), Function2<Any?, Any?, Any?> {
    var started = false
    var scope: Continuation<*>? = null

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The first argument must be a ResultChannelScope; the cast fails otherwise.
        val k = p1 as ResultChannelScope
        val yz = p2 as Continuation<*>
        val host = create(yz, k) as PermissionRequestCoroutine
        return host.invokeSuspend(Unit)
    }

    override fun create(continuation: Continuation<*>, receiver: Any?): Continuation<*> {
        // Any mode other than 0 is normalized to 1 in the copy, so it takes the Shizuku path.
        val it = PermissionRequestCoroutine(2, continuation, if (mode.toInt() == 0) 0 else 1)
        it.scope = receiver as Continuation<*>
        return it
    }

    override fun invokeSuspend(result: Any?): Any? {
        if (mode.toInt() == 0) {
            val k = scope as ResultChannelScope
            if (started) {
                if (!started) {
                    Logger.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultUtil.throwOnFailure(result)
                return Unit
            }
            ResultUtil.throwOnFailure(result)
            // The listener reports into k; the coroutine then parks in awaitClose until the scope
            // closes.
            Dhizuku.requestPermission(DhizukuPermissionListener(k))
            // The scope reference is dropped before suspending so this frame does not keep it
            // alive.
            scope = null
            started = true
            return if (MiscUtils.awaitClose(k, CloseCallback(25.toByte()), this) == CoroutineIntrinsics.COROUTINE_SUSPENDED) {
                CoroutineIntrinsics.COROUTINE_SUSPENDED
            } else {
                Unit
            }
        } else {
            val k = scope as ResultChannelScope
            if (started) {
                if (!started) {
                    Logger.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultUtil.throwOnFailure(result)
                return Unit
            }
            ResultUtil.throwOnFailure(result)
            // Random request code over the whole Int range
            val jt = IntRange(Int.MIN_VALUE, Int.MAX_VALUE)
            val c: Int
            try {
                if (!jt.isEmpty()) {
                    // With the full Int range, last equals Int.MAX_VALUE and first equals
                    // Int.MIN_VALUE, so only the plain nextInt() branch runs; the other branches
                    // avoid overflow in last + 1 and first - 1 for narrower ranges.
                    if (jt.last < Int.MAX_VALUE) {
                        c = DefaultRandom.instance.nextInt(jt.first, jt.last + 1)
                    } else if (jt.first > Int.MIN_VALUE) {
                        c = DefaultRandom.instance.nextInt(jt.first - 1, jt.last) + 1
                    } else {
                        c = DefaultRandom.instance.nextInt()
                    }
                } else {
                    Logger.throwIllegalArgument(jt, "Cannot get random in empty range: ")
                    c = 0
                }
            } catch (e: IllegalArgumentException) {
                Checks.throwIllegalArgument(e.message)
                return null
            }
            // The listener is keyed by the random request code, which is also the code sent to the
            // service.
            val w = ShizukuPermissionListener(c, k)
            // The listener is registered before the transaction so a reply that arrives at once is
            // not missed.
            synchronized(ShizukuClient.listenerLock) { ShizukuClient.permissionListeners.add(ListenerEntry(w)) }
            try {
                val binder = ShizukuClient.binder
                if (binder == null) {
                    // Without a received binder the request cannot be sent; this throws instead of
                    // waiting.
                    throw IllegalStateException("binder haven't been received")
                }
                val proxy = binder as ShizukuServiceProxy
                val parcel = Parcel.obtain()
                val parcel1 = Parcel.obtain()
                try {
                    // The interface token and transaction code 15 must match the service's binder
                    // interface.
                    parcel.writeInterfaceToken("moe.shizuku.server.IShizukuService")
                    parcel.writeInt(c)
                    proxy.remote.transact(15, parcel, parcel1, 0)
                    // readException rethrows any exception the remote side wrote into the reply.
                    parcel1.readException()
                } finally {
                    // Both parcels are recycled on every path, including when transact throws.
                    parcel1.recycle()
                    parcel.recycle()
                }
            } catch (e: RemoteException) {
                Logger.rethrow(e)
                return null
            }
            // On close, this callback removes the listener again, so each request's listener lives
            // only as long as the scope.
            val callback = RemoveListenerCallback(w, 14.toByte())
            scope = null
            started = true
            return if (MiscUtils.awaitClose(k, callback, this) == CoroutineIntrinsics.COROUTINE_SUSPENDED) {
                CoroutineIntrinsics.COROUTINE_SUSPENDED
            } else {
                Unit
            }
        }
    }
}
