/*
 * A suspend lambda with three bodies chosen by variant. Variant 0 asks a TransitionController to
 * animate back toward the second-to-last BackEntry of an entry list, and does nothing when the
 * list has fewer than two entries. Variant 1 animates an AnimationHandle's animatable to amount
 * with a SpringAnimationSpec. Variant 2 loops while its coroutine scope is active: on each pass it
 * requests a frame from the context's frame clock and passes a TickLambda built with a duration
 * scale that is read once on first entry. invoke always runs a new instance made by create.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

public final class LayoutAnimationCoroutine : CoroutineLambda, Function2<Any?, Any?, Any?> {
    public var started: Boolean = false
    public val variant: Byte
    public val subject: Any?
    public var owner: Any? = null
    /**
     * The target amount for variants 0 and 1; variant 2 reuses it to keep the duration scale
     * across suspensions.
     */
    public var amount: Float = 0f

    public constructor(owner: Any?, amount: Float, subject: Any?, completion: Continuation<Any?>?, variant: Byte) : super(2, completion) {
        this.variant = variant
        this.owner = owner
        this.amount = amount
        this.subject = subject
    }

    public constructor(ticker: FrameTicker, completion: Continuation<Any?>?) : super(2, completion) {
        variant = 2
        subject = ticker
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        val variant = this.variant
        val unit = Unit
        val scope = o as CoroutineScope
        val completion = o1 as Continuation<Any?>
        when (variant.toInt()) {
            0 -> return (create(completion, scope) as LayoutAnimationCoroutine).invokeSuspend(unit)
            1 -> return (create(completion, scope) as LayoutAnimationCoroutine).invokeSuspend(unit)
            else -> return (create(completion, scope) as LayoutAnimationCoroutine).invokeSuspend(unit)
        }
    }

    /**
     * Variants 0 and 1 ignore value; only variant 2 stores it, the scope from invoke, as owner.
     */
    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        val variant = this.variant
        val subject = this.subject
        when (variant.toInt()) {
            0 -> return LayoutAnimationCoroutine(this.owner as TransitionController, amount, subject as EntryListState, completion, 0.toByte())
            1 -> return LayoutAnimationCoroutine(this.owner as AnimationHandle, amount, subject as SpringAnimationSpec, completion, 1.toByte())
            else -> {
                val coroutine = LayoutAnimationCoroutine(subject as FrameTicker, completion)
                coroutine.owner = value
                return coroutine
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val variant = this.variant
        var a: Any? = Unit
        val subject = this.subject
        val suspended: Any = COROUTINE_SUSPENDED
        when (variant.toInt()) {
            0 -> {
                val entries: ValueState = subject as EntryListState
                val started = this.started
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    // A list of size 0 or 1 skips the animation and returns Unit; for [a, b, c]
                    // the index is 3 - 2 = 1, which picks b.
                    if ((entries.getValue() as List<*>).size > 1) {
                        // The entry before the last one.
                        val entry = (entries.getValue() as List<*>).get((entries.getValue() as List<*>).size - 2) as BackEntry
                        val controller = this.owner as TransitionController
                        val amount = this.amount
                        this.started = true
                        // Only a suspension is passed up; a direct result from animateBack is
                        // replaced by Unit.
                        if (controller.animateBack(amount, entry, this) === suspended) {
                            a = suspended
                        }
                    }
                }
                return a
            }
            1 -> {
                val started = this.started
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    val animatable = (this.owner as AnimationHandle).animatable as AnimatableHolder
                    val amount = this.amount
                    val boxed: Float? = amount
                    val spec = subject as SpringAnimationSpec
                    this.started = true
                    if (AnimatableHolder.animateTo(animatable, boxed, spec, null, this, 12) === suspended) {
                        a = suspended
                    }
                }
                return a
            }
            else -> {
                val started = this.started
                val scale: Float
                val scope: CoroutineScope
                if (started) {
                    if (!started) {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                    scale = this.amount
                    scope = this.owner as CoroutineScope
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    scope = this.owner as CoroutineScope
                    // The scale is read from the coroutine context only on first entry; resumes
                    // reuse the value saved in amount.
                    scale = AnimationUtils.durationScale(scope.coroutineContext())
                }
                // Each resume comes back here and checks isActive again before requesting another
                // frame; the loop ends when the scope is inactive or returns early on a
                // suspension.
                while (ScopeUtils.isActive(scope)) {
                    val ticker = subject as FrameTicker
                    val tick = TickLambda(ticker, scale)
                    this.owner = scope
                    this.amount = scale
                    this.started = true
                    val context = this.context
                    // Each frame gets a new TickLambda that carries the same ticker and scale.
                    if (FrameClocks.frameClock(context).withFrameNanos(this, tick) === suspended) {
                        a = suspended
                        break
                    }
                }
                return a
            }
        }
    }
}
