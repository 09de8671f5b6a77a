/*
 * Suspending two-argument block that pulls elements from source's iterator one at a time. It hands
 * each element to hs2.G on the given scope as a p9 block, together with target, onItem and
 * onEmpty. The loop ends as soon as the iterator's b reports false. Its progress lives in the
 * iterator, scope and started fields, so a resumed call continues the same loop.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class IteratorCollector(
    val source: qr,
    val target: uc,
    val onItem: va1,
    val onEmpty: va1,
    continuation: Continuation<Any?>
) :
    SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    var iterator: np? = null
    var started = false
    var scope: Any? = null

    override fun invoke(o: Any?, o1: Any?): Any? {
        val value = o as CoroutineScope?
        return (create(o1 as Continuation<Any?>, value) as IteratorCollector).invokeSuspend(Unit)
    }

    override fun create(completion: Continuation<Any?>, k: Any?): Continuation<Any?> {
        val collector = IteratorCollector(source, target, onItem, onEmpty, completion)
        collector.scope = k
        return collector
    }

    override fun invokeSuspend(o: Any?): Any? {
        var result = o
        val started = this.started
        val source = this.source
        val it: np?
        val launchScope: CoroutineScope?
        var suspended: Any
        if (started) {
            if (!started) {
                error("call to 'resume' before 'invoke' with coroutine")
            }
            it = iterator
            launchScope = scope as CoroutineScope?
            ResultKt.throwOnFailure(result)
        } else {
            ResultKt.throwOnFailure(result)
            launchScope = scope as CoroutineScope?
            it = source.iterator()
            this.scope = launchScope
            this.iterator = it
            this.started = true
            // it.b reports whether another element exists, either directly or as the resumed
            // result; both are read as a Boolean by the loop.
            result = it.b(this)
            suspended = COROUTINE_SUSPENDED
            if (result == suspended) {
                return suspended
            }
        }
        do {
            if (!(result as Boolean)) {
                return Unit
            }
            val next = it!!.c()
            var latest = source.q()
            // A zr result counts as nothing pending, so the element from c is used.
            if (latest is zr) {
                latest = null
            }
            // Prefers the most recent pending element over the one just received
            val item = latest ?: next
            // The loop does not wait on the handed-off block; it stores its state and asks it.b
            // again, suspending if needed.
            hs2.G(launchScope, null, p9(item, target, onItem, onEmpty, null, 1.toByte()), 3)
            this.scope = launchScope
            this.iterator = it
            this.started = true
            result = it.b(this)
            suspended = COROUTINE_SUSPENDED
        } while (result != suspended)
        return suspended
    }
}
