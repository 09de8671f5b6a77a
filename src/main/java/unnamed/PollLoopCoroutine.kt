/*
 * Each run polls source.a() once. A non-null result is passed with this coroutine to i22.b and the
 * lambda suspends; null ends it with Unit. invoke starts a fresh copy from create, which stores
 * the receiver in scope for invokeSuspend to read on every entry.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.RestrictedSuspendLambda

// Restricted suspend lambda that yields every value the source returns until it returns null.
class PollLoopCoroutine(@JvmField val source: ja, completion: Continuation<Any?>?) : RestrictedSuspendLambda(completion), Function2<Any?, Any?, Any?> {
    /**
     * resumed marks that a value was handed out.
     */
    @JvmField var value: Any? = null
    @JvmField var resumed: Boolean = false
    @JvmField var scope: Continuation<Any?>? = null

    override fun invoke(receiver: Any?, completion: Any?): Any? {
        val sequenceScope = receiver as i22
        return (create(completion as Continuation<Any?>, sequenceScope) as PollLoopCoroutine).invokeSuspend(Unit)
    }

    override fun create(completion: Continuation<Any?>, receiver: Any?): Continuation<Any?> {
        val coroutine = PollLoopCoroutine(source, completion)
        coroutine.scope = receiver as Continuation<Any?>
        return coroutine
    }

    override fun invokeSuspend(o: Any?): Any? {
        val resumed = this.resumed
        val sequenceScope: i22
        if (resumed) {
            if (!resumed) {
                error("call to 'resume' before 'invoke' with coroutine")
            }
            // After a resume, the value already passed on is not sent again; the loop polls source
            // anew.
            val previous = this.value
            sequenceScope = this.scope as i22
            ResultKt.throwOnFailure(o)
            if (previous == null) {
                return Unit
            }
        } else {
            ResultKt.throwOnFailure(o)
            sequenceScope = this.scope as i22
        }
        while (true) {
            val next = source.a()
            if (next != null) {
                // These fields are set before b is called, because the next entry reads them back.
                this.scope = sequenceScope
                this.value = next
                this.resumed = true
                sequenceScope.b(next, this)
                return COROUTINE_SUSPENDED
            }
            break
        }
        return Unit
    }
}
