/*
 * Runs a three-argument suspending block that calls hk2.v only when the owner's z flag is set and
 * its u value is non-null. It passes hk2.v the scope, the offset, u and the owner, and waits for
 * the result. In every other case it finishes at once with Unit. Each invoke first copies its
 * first argument and the a field of its second into a fresh instance, then starts that instance.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class ConditionalRunner(
    val owner: wu,
    continuation: Continuation<Any?>
) :
    SuspendLambda(3, continuation), Function3<Any?, Any?, Any?, Any?> {
    /**
     * Set before the wait begins, so a resumed invokeSuspend only rethrows a failed result and
     * returns Unit.
     */
    var started = false
    var scope: ep1? = null
    var position = 0L

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val ep = o as ep1?
        val a = (o1 as of1).a
        val continuation = o2 as Continuation<Any?>
        val runner = ConditionalRunner(owner, continuation)
        runner.scope = ep
        runner.position = a
        return runner.invokeSuspend(Unit)
    }

    override fun invokeSuspend(o: Any?): Any? {
        val started = this.started
        val a: Any = Unit
        if (started) {
            if (!started) {
                error("call to 'resume' before 'invoke' with coroutine")
            }
            ResultKt.throwOnFailure(o)
        } else {
            ResultKt.throwOnFailure(o)
            val eventScope = scope
            val offset = position
            val node: q = owner
            if (node.z) {
                this.started = true
                val target = node.u
                val suspended = COROUTINE_SUSPENDED
                val outcome: Any? = if (target == null) {
                    a
                } else {
                    val value = hk2.v(k(eventScope, offset, target, node, null), this)
                    if (value != suspended) a else value
                }
                if (outcome == suspended) {
                    return suspended
                }
            }
        }
        return a
    }
}
