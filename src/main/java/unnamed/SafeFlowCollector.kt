/*
 * A flow that collects an upstream flow into the given collector and then runs a CompletionAction,
 * written as a state machine on SafeFlowCollectContinuation. Label 0 starts upstream collection,
 * and label 1 resumes after it. Label 2 resumes after the action ran with a failure, and label 3
 * resumes after the action ran on normal completion. On upstream failure the action is invoked
 * through CoroutineUtils.invokeSafely with a RethrowingCollector and the cause, and the cause is
 * then thrown. On success the action receives a CheckedCollector wrapping the target and the
 * context, and releaseIntercepted is called on it whether the action returns or throws.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import java.util.Objects

public final class SafeFlowCollector(
    public val upstream: CollectingFlow,
    public val action: CompletionAction
) : FlowSource {

    override fun collect(collector: ValueCollector?, continuation: Continuation<Any?>?): Any? {
        var flow: SafeFlowCollector = this
        var target: ValueCollector? = collector
        val frame: SafeFlowCollectContinuation
        // A continuation of this type with the top bit of label set is a resume of this call: the
        // bit is cleared and the saved frame is reused. Anything else gets a new frame wrapping
        // the caller's continuation.
        if (continuation is SafeFlowCollectContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label -= Int.MIN_VALUE
            frame = continuation
        } else {
            frame = SafeFlowCollectContinuation(this, continuation)
        }
        val result = frame.result
        val label = frame.label
        val unit: Any = Unit
        val suspended: Any = COROUTINE_SUSPENDED
        var failure: Throwable? = null
        when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                try {
                    val upstream = this.upstream
                    frame.saved = this
                    frame.savedCollector = collector
                    frame.label = 1
                    if (upstream.collect(collector, frame) === suspended) {
                        return suspended
                    }
                } catch (e: Throwable) {
                    failure = e
                }
            }
            1 -> {
                target = frame.savedCollector
                flow = frame.saved as SafeFlowCollector
                try {
                    ResultKt.throwOnFailure(result)
                } catch (e: Throwable) {
                    failure = e
                }
            }
            2 -> {
                val cause = frame.saved as Throwable
                ResultKt.throwOnFailure(result)
                throw cause
            }
            3 -> {
                val checked = frame.saved as CheckedCollector
                try {
                    ResultKt.throwOnFailure(result)
                } catch (e: Throwable) {
                    checked.releaseIntercepted()
                    throw e
                }
                checked.releaseIntercepted()
                return unit
            }
            else -> {
                error("call to 'resume' before 'invoke' with coroutine")
            }
        }
        if (failure != null) {
            // Upstream failed: run the completion action with the cause, then rethrow it.
            val rethrowing = RethrowingCollector(failure)
            val action = flow.action
            // The cause is saved so the label 2 resume can rethrow it once the action finishes.
            frame.saved = failure
            frame.savedCollector = null
            frame.label = 2
            if (CoroutineUtils.invokeSafely(rethrowing, action, failure, frame) !== suspended) {
                throw failure
            }
            return suspended
        }
        val checked = CheckedCollector(target, Objects.requireNonNull(frame.context))
        val outcome: Any?
        try {
            val action = flow.action
            // saved holds the checked collector so that label 3 can release it after a suspension.
            frame.saved = checked
            frame.savedCollector = null
            frame.label = 3
            outcome = action.invoke(checked, null, frame)
        } catch (e: Throwable) {
            checked.releaseIntercepted()
            throw e
        }
        if (outcome === suspended) {
            return suspended
        }
        checked.releaseIntercepted()
        return unit
    }
}
