/*
 * Runs one animation of an AnimatableHolder toward the target of a TargetAnimation as a resumable
 * suspend body. On first entry it seeds the holder's velocity from initialVelocity and publishes
 * the target and the running flag. It then snapshots the holder's internal state into a fresh
 * AnimationStateData and hands it to AnimationUtils.runAnimation with a per-frame
 * AnimationFrameLambda. The snapshot and a shared BooleanBox are kept in fields so that a later
 * resume can build the result. Both paths end by calling endAnimation and returning an
 * AnimationOutcome whose reason comes from the box, and a CancellationException also calls
 * endAnimation before it is rethrown.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import java.util.concurrent.CancellationException

public final class AnimateStateCoroutine(
    public val animatable: AnimatableHolder,
    public val initialVelocity: Any?,
    public val animation: TargetAnimation,
    public val startTimeNanos: Long,
    public val block: Function1<Any?, Any?>?,
    completion: Continuation<Any?>?
) : SuspendLambda(1, completion), Function1<Any?, Any?> {
    /**
     * Assigned before runAnimation is called, so a resume after suspension reads the same state
     * object that the frames were updating.
     */
    public lateinit var animationState: AnimationStateData
    public lateinit var boundReached: BooleanBox
    public var started: Boolean = false

    /**
     * Builds a new instance with the same captured arguments and the given continuation, then
     * starts it at once with Unit, so each call owns its own state and flag.
     */
    override fun invoke(o: Any?): Any? {
        val completion = o as Continuation<Any?>
        val startTimeNanos = this.startTimeNanos
        val block = this.block
        return AnimateStateCoroutine(animatable, initialVelocity, animation, startTimeNanos, block, completion).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val animation = this.animation
        val started = this.started
        val animatable = this.animatable
        val boundReached: BooleanBox
        val state: AnimationStateData
        // started is true only when this instance is resumed after runAnimation suspended, and in
        // that case the fields supply the state and the box.
        if (started) {
            if (!started) {
                error("call to 'resume' before 'invoke' with coroutine")
            }
            boundReached = this.boundReached
            state = this.animationState
            try {
                ResultKt.throwOnFailure(result)
            } catch (e: CancellationException) {
                animatable.endAnimation()
                throw e
            }
        } else {
            ResultKt.throwOnFailure(result)
            val o1: Any?
            try {
                animatable.internalState.velocityVector = animatable.converter.toVector.invoke(initialVelocity) as AnimationVec
                val target = animation.targetValue
                animatable.targetValueState.setValue(target)
                animatable.runningState.setValue(true)
                val current = animatable.internalState
                val value = current.valueState.getValue()
                val velocity = VectorUtils.copyVector(current.velocityVector)
                val lastFrameTimeNanos = current.lastFrameTimeNanos
                val running = current.isRunning
                state = AnimationStateData(current.typeConverter, value, velocity, lastFrameTimeNanos, Long.MIN_VALUE, running)
                boundReached = BooleanBox()
                val startTimeNanos = this.startTimeNanos
                val block = this.block
                val frame = AnimationFrameLambda(animatable, state, block, boundReached, 0.toByte())
                // The fields and the flag are written before the call that may suspend, because a
                // resume re-enters invokeSuspend and reads them instead of rebuilding them.
                this.animationState = state
                this.boundReached = boundReached
                this.started = true
                o1 = AnimationUtils.runAnimation(state, animation, startTimeNanos, frame, this)
            } catch (e: CancellationException) {
                animatable.endAnimation()
                throw e
            }
            val suspended: Any = COROUTINE_SUSPENDED
            if (o1 === suspended) {
                return suspended
            }
        }
        try {
            // The frame lambda holds the same box: if it set the flag the outcome reports
            // BoundReached, otherwise it reports Finished.
            val reason = if (boundReached.element) AnimationEnd.BoundReached else AnimationEnd.Finished
            animatable.endAnimation()
            return AnimationOutcome(state, reason)
        } catch (e: CancellationException) {
            animatable.endAnimation()
            throw e
        }
    }
}
