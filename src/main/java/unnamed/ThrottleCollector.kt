/*
 * Implements of0.m in five ways chosen by kind. first, second and third are cast differently per
 * branch, so each collector's slots must be filled for its kind. Kind 0 writes into an rp1. Kind 1
 * tracks a list of qt0 interactions and passes the list's ot.d0 result to hs2.G, with second as
 * the scope. Kind 2 drops values while the rr1 predicate returns true, then forwards that value
 * and all later ones. Kind 3 runs eu0.W and sends its result downstream. Kind 4 hands each value
 * to w4.J.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

// Flow collector whose behaviour is selected by its kind; the three slots hold the state each kind needs.
class ThrottleCollector : of0 {
    /**
     * The two-argument constructor fixes 4. The four-argument one takes any value, and values
     * outside 0 to 3 fall into the w4.J branch.
     */
    @JvmField val kind: Byte
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?

    constructor(downstream: of0, context: x00) {
        kind = 4
        this.first = context
        // second and third come from the context and downstream, and are passed to w4.J together
        // with first.
        second = iv1.J(context)
        third = h(downstream, null, 26)
    }

    constructor(first: Any?, second: Any?, third: Any?, kind: Byte) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    override fun m(value: Any?, continuation: Continuation<Any?>?): Any? {
        var collector: ThrottleCollector = this
        var item = value
        val kind = this.kind
        val disabled = false
        val suspended: Any? = COROUTINE_SUSPENDED
        val unit = Unit
        val third = this.third
        val second = this.second
        val first = this.first
        when (kind.toInt()) {
            0 -> {
                // false goes to the rp1 as it is, without calling the stored function; true is
                // replaced by that function's result for holder.a.g() and holder.d's value.
                val enabled = value as Boolean
                val holder = second as dj2
                (first as rp1)
                    .setValue(if (enabled)
                        ((third as va1).getValue() as Function2<Any?, Any?, Any?>).invoke(holder.a.g(), holder.d.getValue()) as Boolean else disabled)
                return unit
            }
            1 -> {
                val interaction = value as qt0
                val list = first as ArrayList<Any?>
                // xo0, og0 and gp1 are appended, while yo0, pg0, hp1 and fp1 remove the
                // interaction held in their a. Any other qt0 leaves the list as it is but still
                // reaches the call below.
                if (interaction is xo0) {
                    list.add(interaction)
                } else if (interaction is yo0) {
                    list.remove(interaction.a)
                } else if (interaction is og0) {
                    list.add(interaction)
                } else if (interaction is pg0) {
                    list.remove(interaction.a)
                } else if (interaction is gp1) {
                    list.add(interaction)
                } else if (interaction is hp1) {
                    list.remove(interaction.a)
                } else if (interaction is fp1) {
                    list.remove(interaction.a)
                }
                val latest = ot.d0(list) as qt0?
                hs2.G(second as CoroutineScope, null, h(third as ff0, latest, null, 12), 3)
                return unit
            }
            2 -> {
                var frame: yf0? = null
                // A yf0 with the top bit of l set is this method's own frame on resume, so the bit
                // is cleared and the frame is reused.
                if (continuation is yf0) {
                    val label = continuation.l
                    if ((label and Int.MIN_VALUE) != 0) {
                        continuation.l = label - Int.MIN_VALUE
                        frame = continuation
                    }
                }
                if (frame == null) {
                    frame = yf0(this, continuation)
                }
                var outcome = frame.j
                val label = frame.l
                // Labels 1 and 3 resume after a downstream call and return Unit. Label 2 resumes
                // after the predicate, with value and collector taken back from i and h.
                if (label != 0) {
                    if (label == 1) {
                        ResultKt.throwOnFailure(outcome)
                        return unit
                    }
                    if (label != 2) {
                        if (label != 3) {
                            error("call to 'resume' before 'invoke' with coroutine")
                        }
                        ResultKt.throwOnFailure(outcome)
                        return unit
                    }
                    item = frame.i
                    collector = frame.h
                    ResultKt.throwOnFailure(outcome)
                } else {
                    ResultKt.throwOnFailure(outcome)
                    // Once the flag is set, every value goes straight downstream.
                    if ((first as cs1).e) {
                        val downstream = second as of0
                        frame.l = 1
                        if (downstream.m(value, frame) === suspended) {
                            return suspended
                        }
                        return unit
                    }
                    val predicate = third as rr1
                    frame.h = this
                    frame.i = value
                    frame.l = 2
                    outcome = predicate.e(value, frame)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                // A true result drops the value; the first false sets cs1.e, so later values
                // bypass the predicate. Example: with predicate x < 3 over 1, 4, 2, value 1 is
                // dropped, 4 sets the flag and is forwarded, and 2 is forwarded without a check.
                if (!(outcome as Boolean)) {
                    (collector.first as cs1).e = true
                    val downstream = collector.second as of0
                    // h and i are cleared before forwarding so the frame does not hold the value
                    // while suspended.
                    frame.h = null
                    frame.i = null
                    frame.l = 3
                    if (downstream.m(item, frame) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            3 -> {
                var frame: gg0? = null
                if (continuation is gg0) {
                    val label = continuation.i
                    if ((label and Int.MIN_VALUE) != 0) {
                        continuation.i = label - Int.MIN_VALUE
                        frame = continuation
                    }
                }
                if (frame == null) {
                    frame = gg0(this, continuation)
                }
                var outcome = frame.h
                val label = frame.i
                val downstream: of0
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            ResultKt.throwOnFailure(outcome)
                            return unit
                        }
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                    downstream = frame.j
                    ResultKt.throwOnFailure(outcome)
                } else {
                    ResultKt.throwOnFailure(outcome)
                    // The value is only cast to Set; the result of eu0.W, not the value, goes
                    // downstream.
                    downstream = first as of0
                    value as Set<*>
                    val source = second as hv1
                    val action = third as n1
                    // downstream is kept in j so that label 1 can recover it after eu0.W suspends.
                    frame.j = downstream
                    frame.i = 1
                    outcome = eu0.W(frame, action, source, true, false)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                frame.j = null
                frame.i = 2
                if (downstream.m(outcome, frame) === suspended) {
                    return suspended
                }
                return unit
            }
            else -> {
                // Returns COROUTINE_SUSPENDED when w4.J does, otherwise Unit.
                val outcome = w4.J(first as x00, value, second, third as h, continuation)
                return if (outcome === suspended) outcome else unit
            }
        }
    }
}
