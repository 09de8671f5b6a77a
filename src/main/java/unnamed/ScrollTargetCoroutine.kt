/*
 * Moves the uc animatable to target, or ends with Unit at once when the u70 held in animatable.e
 * already matches target by u70.b. Without animate it calls animatable.f with u70(target). With
 * animate it calls lb0.a with target, the interaction and a previous interaction. That previous
 * interaction is chosen by comparing the current value with the owner in elevation, a bq for kind
 * 0 and an er for kind 1. label records which call suspended, and a resume only checks that call's
 * result.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

// Suspend lambda that moves the animatable to the target value, snapping or animating from the current interaction.
class ScrollTargetCoroutine(
    @JvmField val animatable: uc,
    @JvmField val target: Float,
    @JvmField val animate: Boolean,
    @JvmField val elevation: Any?,
    @JvmField val interaction: qt0?,
    completion: Continuation<Any?>?,
    @JvmField val kind: Byte
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * 0 before the first run, 1 after f, 2 after lb0.a; any other value on resume raises an error.
     */
    @JvmField var label: Byte = 0

    override fun invoke(receiver: Any?, completion: Any?): Any? {
        val kind = this.kind
        val unit = Unit
        val scope = receiver as CoroutineScope
        val continuation = completion as Continuation<Any?>
        when (kind.toInt()) {
            // Both kinds start a fresh copy from create with Unit.
            0 -> return (create(continuation, scope) as ScrollTargetCoroutine).invokeSuspend(unit)
            else -> return (create(continuation, scope) as ScrollTargetCoroutine).invokeSuspend(unit)
        }
    }

    /**
     * elevation is cast to bq or er by kind here, so an owner of the wrong type fails before the
     * lambda runs.
     */
    override fun create(completion: Continuation<Any?>, receiver: Any?): Continuation<Any?> {
        val kind = this.kind
        val elevation = this.elevation
        when (kind.toInt()) {
            0 -> {
                val owner = elevation as bq
                val interaction = this.interaction
                return ScrollTargetCoroutine(animatable, target, animate, owner, interaction, completion, 0)
            }
            else -> {
                val owner = elevation as er
                val interaction = this.interaction
                return ScrollTargetCoroutine(animatable, target, animate, owner, interaction, completion, 1)
            }
        }
    }

    override fun invokeSuspend(o: Any?): Any? {
        val kind = this.kind
        var result: Any? = Unit
        val interaction = this.interaction
        val animate = this.animate
        val suspended = COROUTINE_SUSPENDED
        val elevation = this.elevation
        val animatable = this.animatable
        val target = this.target
        // previous stays null when the current value matches none of the owner's values, and lb0.a
        // is then called with null.
        var previous: qt0? = null
        when (kind.toInt()) {
            0 -> {
                val owner = elevation as bq
                val state = this.label.toInt()
                if (state != 0) {
                    if (state != 1 && state != 2) {
                        error("call to 'resume' before 'invoke' with coroutine")
                    } else {
                        ResultKt.throwOnFailure(o)
                    }
                } else {
                    ResultKt.throwOnFailure(o)
                    if (!u70.b((animatable.e.getValue() as u70).e, target)) {
                        if (!animate) {
                            val value = u70(target)
                            // label is set before the call so that a later resume takes the
                            // check-only branch.
                            this.label = 1
                            if (animatable.f(this, value) !== suspended) {
                                return result
                            }
                        } else {
                            val current = (animatable.e.getValue() as u70).e
                            // For kind 0, a current value of 0.0f gives gp1(0L) as previous, and a
                            // value equal to owner.a gives an xo0.
                            if (u70.b(current, 0.0f)) {
                                previous = gp1(0L)
                            } else if (u70.b(current, owner.a)) {
                                previous = xo0()
                            } else if (u70.b(current, 0.0f)) {
                                previous = og0()
                            }
                            this.label = 2
                            if (lb0.a(animatable, target, previous, interaction, this) !== suspended) {
                                return result
                            }
                        }
                        // Reached only when f or lb0.a returned COROUTINE_SUSPENDED; otherwise
                        // Unit was already returned above.
                        result = suspended
                    }
                }
                return result
            }
            else -> {
                val owner = elevation as er
                val state = this.label.toInt()
                if (state != 0) {
                    if (state != 1 && state != 2) {
                        error("call to 'resume' before 'invoke' with coroutine")
                    } else {
                        ResultKt.throwOnFailure(o)
                    }
                } else {
                    ResultKt.throwOnFailure(o)
                    if (!u70.b((animatable.e.getValue() as u70).e, target)) {
                        if (!animate) {
                            val value = u70(target)
                            this.label = 1
                            if (animatable.f(this, value) !== suspended) {
                                return result
                            }
                        } else {
                            val current = (animatable.e.getValue() as u70).e
                            // Kind 1 checks owner.b, d, c and e in that order, giving gp1(0L),
                            // xo0, og0 or z80; if two of them are equal, the earlier one wins. For
                            // example, when current equals owner.c but not b or d, lb0.a gets an
                            // og0.
                            if (u70.b(current, owner.b)) {
                                previous = gp1(0L)
                            } else if (u70.b(current, owner.d)) {
                                previous = xo0()
                            } else if (u70.b(current, owner.c)) {
                                previous = og0()
                            } else if (u70.b(current, owner.e)) {
                                previous = z80()
                            }
                            this.label = 2
                            if (lb0.a(animatable, target, previous, interaction, this) !== suspended) {
                                return result
                            }
                        }
                        result = suspended
                    }
                }
                return result
            }
        }
    }
}
