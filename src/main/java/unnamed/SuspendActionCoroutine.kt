/*
 * invoke builds a fresh copy around the given completion and runs it once with Unit. Kind 0 calls
 * d() on its e12 owner. When that gives an entry and owner.w is set, it passes the entry's e and
 * the a of its rf2 f to the in1 handler's d, and suspends if the handler does. Kind 1 sets
 * owner.b.c to true, stores a uq built from this lambda in owner.c, and suspends when that uq's
 * t() does.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

// Single-argument suspend lambda; kind 0 runs the pending action of its owner, kind 1 suspends until resumed by its owner.
class SuspendActionCoroutine(
    @JvmField val target: Any?,
    completion: Continuation<Any?>?,
    @JvmField val kind: Byte
) : SuspendLambda(1, completion), Function1<Any?, Any?> {
    @JvmField var started: Boolean = false

    override fun invoke(o: Any?): Any? {
        val kind = this.kind
        val unit = Unit
        val target = this.target
        val completion = o as Continuation<Any?>
        when (kind.toInt()) {
            0 -> return SuspendActionCoroutine(target as e12, completion, 0).invokeSuspend(unit)
            else -> return SuspendActionCoroutine(target as ei2, completion, 1).invokeSuspend(unit)
        }
    }

    override fun invokeSuspend(o: Any?): Any? {
        val kind = this.kind
        var result: Any? = Unit
        val target = this.target
        val suspended = COROUTINE_SUSPENDED
        when (kind.toInt()) {
            0 -> {
                val owner = target as e12
                val started = this.started
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(o)
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultKt.throwOnFailure(o)
                    val pending = owner.d()
                    // With no entry or no handler, the lambda ends with Unit and started stays
                    // false.
                    if (pending != null) {
                        val key = pending.e as cf
                        val argument = (pending.f as rf2).a
                        val handler = owner.w
                        if (handler != null) {
                            this.started = true
                            val outcome = (handler as in1).d(key, argument, this)
                            // The nested check reduces to returning COROUTINE_SUSPENDED when the
                            // handler did and Unit otherwise; the handler's value itself is
                            // dropped.
                            if ((if (outcome !== suspended) result else outcome) === suspended) {
                                result = suspended
                            }
                        }
                    }
                }
                return result
            }
            else -> {
                val started = this.started
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(o)
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultKt.throwOnFailure(o)
                    val owner = target as ei2
                    // started is set before suspending so that a resume takes the check-only
                    // branch.
                    this.started = true
                    val continuation = uq(1, i90.J(this))
                    continuation.u()
                    val holder = owner.b
                    val flag = true
                    // holder.c becomes true before the uq is stored in owner.c.
                    holder.c.setValue(flag)
                    owner.c = continuation
                    // Any other t() result is dropped and Unit is returned.
                    if (continuation.t() === suspended) {
                        result = suspended
                    }
                }
                return result
            }
        }
    }
}
