/*
 * A SuspendLambda whose mode picks one of three actions on host.scrollLogic, each with a single
 * suspension point. Mode 0 runs scroll at UserInput priority with a UserScrollBlock built from
 * delayMillis. Mode 1 calls performFling with delayMillis and true. Any other mode takes
 * delayMillis from the PackedOffset argument and passes it to ScrollActions.dispatchVelocity.
 * started records that the call was made, so a resume of this continuation only rethrows a failure
 * and returns.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class TimedInputCoroutine(
    val host: ScrollableHost,
    var delayMillis: Long,
    continuation: Continuation<*>?,
    val mode: Byte,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    var started = false

    /**
     * Sets mode 2, leaving delayMillis at 0 until invoke or create fills it from the packed
     * offset.
     */
    constructor(host: ScrollableHost, continuation: Continuation<*>?) : this(host, 0L, continuation, 2)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        if (mode.toInt() == 0) {
            // Modes 0 and 1 ignore p1 because create copies delayMillis from this instance; each
            // invoke runs a fresh copy.
            return (create(p2 as Continuation<*>, p1) as TimedInputCoroutine).invokeSuspend(Unit)
        } else if (mode.toInt() == 1) {
            return (create(p2 as Continuation<*>, p1) as TimedInputCoroutine).invokeSuspend(Unit)
        } else {
            val it = TimedInputCoroutine(host, p2 as Continuation<*>)
            it.delayMillis = (p1 as PackedOffset).packedValue
            return it.invokeSuspend(Unit)
        }
    }

    /**
     * Returns a new instance on each call, so started begins false; only the last branch reads the
     * receiver.
     */
    override fun create(continuation: Continuation<*>, receiver: Any?): Continuation<*> {
        if (mode.toInt() == 0) {
            return TimedInputCoroutine(host, delayMillis, continuation, 0)
        } else if (mode.toInt() == 1) {
            return TimedInputCoroutine(host, delayMillis, continuation, 1)
        } else {
            val it = TimedInputCoroutine(host, continuation)
            it.delayMillis = (receiver as PackedOffset).packedValue
            return it
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val k = host
        if (mode.toInt() == 0) {
            if (this.started) {
                if (!started) {
                    error("call to 'resume' before 'invoke' with coroutine")
                }
                ResultKt.throwOnFailure(result)
                return Unit
            }
            ResultKt.throwOnFailure(result)
            val host = k.scrollLogic
            val event = UserScrollBlock(delayMillis, null)
            // Set before the call so that, if scroll suspends and later resumes this continuation,
            // invokeSuspend takes the finished branch.
            this.started = true
            return if (host.scroll(MutationPriority.UserInput, event, this) == COROUTINE_SUSPENDED) {
                COROUTINE_SUSPENDED
            } else {
                Unit
            }
        } else if (mode.toInt() == 1) {
            if (this.started) {
                if (!started) {
                    error("call to 'resume' before 'invoke' with coroutine")
                }
                ResultKt.throwOnFailure(result)
                return Unit
            }
            ResultKt.throwOnFailure(result)
            this.started = true
            return if (k.scrollLogic.performFling(delayMillis, true, this) == COROUTINE_SUSPENDED) {
                COROUTINE_SUSPENDED
            } else {
                Unit
            }
        } else {
            if (started) {
                if (!started) {
                    error("call to 'resume' before 'invoke' with coroutine")
                }
                ResultKt.throwOnFailure(result)
                // Unlike modes 0 and 1, a resumed mode 2 returns the value it was resumed with,
                // passing dispatchVelocity's result on to the caller.
                return result
            } else {
                ResultKt.throwOnFailure(result)
                val r = delayMillis
                val host = k.scrollLogic
                started = true
                val r1 = ScrollActions.dispatchVelocity(host, r, this)
                return if (r1 === COROUTINE_SUSPENDED) {
                    COROUTINE_SUSPENDED
                } else {
                    r1
                }
            }
        }
    }
}
