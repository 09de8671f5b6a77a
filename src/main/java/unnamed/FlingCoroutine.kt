/*
 * One suspend lambda class does three jobs, picked by variant. Variants 0 and 1 animate the first
 * or second animatable of a DualAnimationState to amount. They use SpecDefaults.instantSpec when
 * useDefaultSpec is set and the state's own spec otherwise, and they return Unit without animating
 * when that animatable is null. Variant 2 finds the scroll-by-offset handler in a node's semantics
 * config, packs amount into an offset, calls the handler and returns the float read back from the
 * low half of the packed reply. invoke always goes through create to get a new instance before
 * running invokeSuspend, and started tells a first run from a resume.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

public final class FlingCoroutine : CoroutineLambda, Function2<Any?, Any?, Any?> {
    public var started: Boolean = false
    public val variant: Byte
    public val target: Any?
    public var amount: Float = 0f

    /**
     * Used for variants 0 and 1; amount is fixed here, and create copies it into each new
     * instance.
     */
    public constructor(state: DualAnimationState, amount: Float, completion: Continuation<Any?>?, variant: Byte) : super(2, completion) {
        this.variant = variant
        this.target = state
        this.amount = amount
    }

    /**
     * Variant 2 receives amount later, from the argument passed to invoke, so amount stays 0 until
     * create assigns it.
     */
    public constructor(action: ScrollSemantics, completion: Continuation<Any?>?) : super(2, completion) {
        variant = 2
        target = action
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        val variant = this.variant
        val unit = Unit
        // For variants 0 and 1 the first argument is a coroutine scope that create ignores. For
        // variant 2 it is the scroll amount as any Number, so an Int 5 becomes 5.0f.
        when (variant.toInt()) {
            0 -> {
                val scope = o as CoroutineScope
                return (create(o1 as Continuation<Any?>, scope) as FlingCoroutine).invokeSuspend(unit)
            }
            1 -> {
                val scope = o as CoroutineScope
                return (create(o1 as Continuation<Any?>, scope) as FlingCoroutine).invokeSuspend(unit)
            }
            else -> {
                val floatValue = (o as Number).toFloat()
                return (create(o1 as Continuation<Any?>, floatValue) as FlingCoroutine).invokeSuspend(unit)
            }
        }
    }

    /**
     * Only variant 2 reads value; variants 0 and 1 carry over this instance's amount.
     */
    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        val variant = this.variant
        val target = this.target
        when (variant.toInt()) {
            0 -> return FlingCoroutine(target as DualAnimationState, amount, completion, 0.toByte())
            1 -> return FlingCoroutine(target as DualAnimationState, amount, completion, 1.toByte())
            else -> {
                val coroutine = FlingCoroutine(target as ScrollSemantics, completion)
                coroutine.amount = (value as Number).toFloat()
                return coroutine
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val variant = this.variant
        val a: Any = Unit
        val suspended: Any = COROUTINE_SUSPENDED
        val target = this.target
        var o: Any? = result
        when (variant.toInt()) {
            0 -> {
                val state = target as DualAnimationState
                val started = this.started
                if (started) {
                    if (!started) {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(o)
                } else {
                    ResultKt.throwOnFailure(o)
                    val animatable = state.firstAnimatable
                    if (animatable == null) {
                        return a
                    }
                    val amount = this.amount
                    val boxed: Float? = amount
                    val spec = if (state.useDefaultSpec) SpecDefaults.instantSpec else state.animationSpec
                    this.started = true
                    // started is set before animateTo, so if it suspends, the next invokeSuspend
                    // only checks the result and returns.
                    o = AnimatableHolder.animateTo(animatable, boxed, spec, null, this, 12)
                    if (o === suspended) {
                        return suspended
                    }
                }
                // The animateTo result is only cast to AnimationOutcome; this branch itself
                // returns Unit.
                o as AnimationOutcome
                return a
            }
            1 -> {
                val state = target as DualAnimationState
                val started = this.started
                if (started) {
                    if (!started) {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(o)
                } else {
                    ResultKt.throwOnFailure(o)
                    val animatable = state.secondAnimatable
                    if (animatable == null) {
                        return a
                    }
                    val amount = this.amount
                    val boxed: Float? = amount
                    val spec = if (state.useDefaultSpec) SpecDefaults.instantSpec else state.animationSpec
                    this.started = true
                    o = AnimatableHolder.animateTo(animatable, boxed, spec, null, this, 12)
                    if (o === suspended) {
                        return suspended
                    }
                }
                o as AnimationOutcome
                return a
            }
            else -> {
                val action = target as ScrollSemantics
                val started = this.started
                if (started) {
                    if (!started) {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(o)
                } else {
                    ResultKt.throwOnFailure(o)
                    val amount = this.amount
                    val config = action.node.config
                    val key = SemanticsActions.scrollByOffsetKey
                    // A missing entry leaves the handler null, and the coroutine then fails with
                    // the error from Errors.newIllegalState instead of scrolling.
                    val found = config.props.get(key)
                    val handler = found as Function2<Any?, Any?, Any?>?
                    if (handler == null) {
                        throw Errors.newIllegalState("Required value was null.")
                    }
                    action.node.config.require(SemanticsProperties.axisRangeKey) as AxisRange
                    // The amount goes into the low 32 bits of the packed offset.
                    val packed = java.lang.Float.floatToRawIntBits(amount).toLong() and 0xffffffffL
                    // For amount 1.0f the raw bits are 0x3F800000, so packed is 0x000000003F800000
                    // and the high half is zero.
                    val offset = PackedOffset(packed)
                    this.started = true
                    o = handler.invoke(offset, this)
                    if (o === suspended) {
                        return suspended
                    }
                }
                // The reply is decoded the same way: its low 32 bits are reinterpreted as a float
                // and the high half is ignored, so a reply packed from 1.0f yields 1.0f.
                val consumed = java.lang.Float.intBitsToFloat(((o as PackedOffset).packed and 0xffffffffL).toInt())
                return consumed
            }
        }
    }
}
