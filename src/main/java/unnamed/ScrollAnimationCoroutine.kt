/*
 * Animates a float from 0 to the distance that ScrollLogic.offsetToFloat gives for offset, passing
 * each step to a ScrollLambda that shares progress, logic and the ScrollingScope received by
 * invoke. invoke builds a new instance through create, which stores that scope, and then runs it.
 * started marks a resume, after which the result is checked and Unit is returned.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

public final class ScrollAnimationCoroutine(
    public val logic: ScrollLogic,
    public val offset: Long,
    public val progress: FloatBox,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    public var started: Boolean = false
    public var scope: Any? = null

    override fun invoke(o: Any?, o1: Any?): Any? {
        val scrollScope = o as ScrollingScope
        return (create(o1 as Continuation<Any?>, scrollScope) as ScrollAnimationCoroutine).invokeSuspend(Unit)
    }

    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        val offset = this.offset
        val progress = this.progress
        val coroutine = ScrollAnimationCoroutine(logic, offset, progress, completion)
        coroutine.scope = value
        return coroutine
    }

    override fun invokeSuspend(result: Any?): Any? {
        val started = this.started
        if (started) {
            if (!started) {
                error("call to 'resume' before 'invoke' with coroutine")
            }
            ResultKt.throwOnFailure(result)
        } else {
            ResultKt.throwOnFailure(result)
            val scope = this.scope as ScrollingScope
            val offset = this.offset
            val logic = this.logic
            val distance = logic.offsetToFloat(offset)
            val step = ScrollLambda(progress, logic, scope, 12.toByte())
            // started is set before animate, so a resume after suspension does not start the
            // animation again.
            this.started = true
            val o1: Any? = AnimationUtils.animate(0.0f, distance, null, step, this, 12)
            val suspended: Any = COROUTINE_SUSPENDED
            if (o1 === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
