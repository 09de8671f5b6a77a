/*
 * When enabled, this connection hands leftover scroll to its owner, treated as a ScrollLogic, and
 * after a fling runs the owner's fling animation with the velocity still available. Pre-scroll and
 * pre-fling consume nothing. onPostFling is a hand-built suspend state machine: label 0 starts the
 * animation, and if it suspends, the available velocity is stored in the PostFlingContinuation and
 * label 1 is set so the resumed call finishes the same arithmetic.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class OverscrollFlingDelegate : NestedScrollConnection {

    var owner: Any? = null
    /**
     * Gates both post hooks; while it is false they report zero consumed.
     */
    var enabled = false

    constructor(enabled: Boolean, owner: String?) {
        this.enabled = enabled
        this.owner = owner
    }

    /**
     * Any nonzero Int turns the delegate on.
     */
    constructor(owner: NestedScrollOwner?, enabled: Int) {
        this.owner = owner
        this.enabled = enabled != 0
    }

    /**
     * Leaves owner null and enabled false, so nothing is consumed until both are set.
     */
    constructor()

    override fun onPostScroll(source: Int, consumed: Long, available: Long): Long {
        if (enabled) {
            val owner = this.owner as ScrollLogic
            // Delta is taken only while the scrollable state is not already scrolling; otherwise
            // zero is reported.
            if (!owner.scrollableState.isScrollInProgress()) {
                // The offset becomes a float along the owner's axis and is reversed if needed,
                // then dispatched as a raw delta; the dispatched amount is reversed back and
                // packed as the consumed offset.
                return owner.floatToOffset(owner.reverseIfNeeded(owner.scrollableState.dispatchRawDelta(owner.reverseIfNeeded(owner.offsetToFloat(available)))))
            }
        }
        return 0L
    }

    override fun onPreFling(available: Long, continuation: Continuation<*>?): Any? {
        return PackedVelocity(0L)
    }

    override fun onPostFling(consumed: Long, available: Long, continuation: Continuation<*>?): Any? {
        var remaining = available
        var state: PostFlingContinuation? = null
        // Reuse the continuation when it is resumed
        if (continuation is PostFlingContinuation) {
            val label = continuation.label
            // A set top bit marks a resume of this continuation; clearing it lets the saved label
            // and velocity be used again.
            if ((label and Int.MIN_VALUE) != 0) {
                continuation.label = label - Int.MIN_VALUE
                state = continuation
            }
        }
        if (state == null) {
            state = PostFlingContinuation(this, continuation as ContinuationImpl?)
        }
        var result: Any? = state.result
        val label = state.label
        var velocityLeft: Long
        if (label != 0) {
            if (label != 1) {
                error("call to 'resume' before 'invoke' with coroutine")
            }
            remaining = state.savedVelocity
            ResultKt.throwOnFailure(result)
            velocityLeft = (result as PackedVelocity).packedValue
            velocityLeft = PackedVelocity.minus(remaining, velocityLeft)
        } else {
            ResultKt.throwOnFailure(result)
            velocityLeft = 0L
            if (enabled) {
                val owner = this.owner as ScrollLogic
                // When the owner is already flinging, no animation runs, velocityLeft stays 0, and
                // the full available velocity is reported as consumed.
                if (!owner.isFlinging) {
                    state.savedVelocity = remaining
                    state.label = 1
                    result = owner.doFlingAnimation(remaining, state)
                    val suspended = COROUTINE_SUSPENDED
                    if (result == suspended) {
                        return suspended
                    }
                    velocityLeft = (result as PackedVelocity).packedValue
                }
                // The return is the available velocity minus what the animation handed back; for
                // example, 1000 available with 300 returned reports 700 consumed.
                velocityLeft = PackedVelocity.minus(remaining, velocityLeft)
            }
        }
        return PackedVelocity(velocityLeft)
    }

    override fun onPreScroll(source: Int, available: Long): Long {
        return 0L
    }
}
