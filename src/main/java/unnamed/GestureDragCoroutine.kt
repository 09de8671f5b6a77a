/*
 * Two restricted suspend bodies run inside a PointerScope, chosen by variant. Variant 0 waits up
 * to timeMillis through PointerTimeouts.withTimeoutOrNull with a PointerLambda that shares a
 * LongBox position, then classifies the gesture as Drag, Up or Cancel. Variant 1 takes a
 * PointerChange's uptime plus 40 as a limit and calls PointerEvents.awaitFirstDown repeatedly
 * until a change at or past that limit arrives, then returns that change. invoke forwards to
 * create, which copies the captured data into a new instance and puts the scope in the scope field
 * for invokeSuspend to read.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.RestrictedSuspendLambda

public final class GestureDragCoroutine : RestrictedSuspendLambda, Function2<Any?, Any?, Any?> {
    public var started: Boolean = false
    public var scope: Any? = null
    public val variant: Byte
    /**
     * Variant 0 uses it as the timeout; variant 1 reuses it to keep the computed uptime limit
     * across suspensions.
     */
    public var timeMillis: Long = 0L
    /**
     * A LongBox for variant 0 and a PointerChange for variant 1.
     */
    public val captured: Any?

    public constructor(timeMillis: Long, position: LongBox, completion: Continuation<Any?>?) : super(completion) {
        variant = 0
        this.timeMillis = timeMillis
        captured = position
    }

    public constructor(change: PointerChange, completion: Continuation<Any?>?) : super(completion) {
        variant = 1
        captured = change
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        val variant = this.variant
        val unit = Unit
        val pointerScope = o as PointerScope
        val completion = o1 as Continuation<Any?>
        when (variant.toInt()) {
            0 -> return (create(completion, pointerScope) as GestureDragCoroutine).invokeSuspend(unit)
            else -> return (create(completion, pointerScope) as GestureDragCoroutine).invokeSuspend(unit)
        }
    }

    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        val variant = this.variant
        val captured = this.captured
        when (variant.toInt()) {
            0 -> {
                val coroutine = GestureDragCoroutine(timeMillis, captured as LongBox, completion)
                coroutine.scope = value
                return coroutine
            }
            else -> {
                val coroutine = GestureDragCoroutine(captured as PointerChange, completion)
                coroutine.scope = value
                return coroutine
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val variant = this.variant
        val captured = this.captured
        var outcome: Any? = null
        val suspended: Any = COROUTINE_SUSPENDED
        when (variant.toInt()) {
            0 -> {
                val position = captured as LongBox
                val started = this.started
                val scope: PointerScope
                var o: Any? = result
                if (started) {
                    if (!started) {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                    scope = this.scope as PointerScope
                    ResultKt.throwOnFailure(o)
                } else {
                    ResultKt.throwOnFailure(o)
                    scope = this.scope as PointerScope
                    val timeMillis = this.timeMillis
                    val block = PointerLambda(position, 23.toByte())
                    this.scope = scope
                    this.started = true
                    // scope and started are stored first, so a resume that skips this branch can
                    // still read scope for the Up or Cancel check.
                    val o2: Any? = PointerTimeouts.withTimeoutOrNull(scope, timeMillis, block, this)
                    if (o2 === suspended) {
                        return suspended
                    }
                    o = o2
                }
                // 0x7FC000007FC00000 marks an unspecified packed offset.
                if ((o as PointerChange?) != null && (position.element and 0x7fffffff7fffffffL) != 9205357640488583168L) {
                    outcome = DragOutcome.Drag
                } else {
                    // Otherwise the first change of the current event decides the result: an up is
                    // consumed and reported as Up, and anything else is Cancel.
                    val first = CollectionUtils.first(scope.owner.currentEvent.changes) as PointerChange
                    if (PointerUtils.changedToUp(first)) {
                        first.consume()
                        outcome = DragOutcome.Up
                    } else {
                        outcome = DragOutcome.Cancel
                    }
                }
                return outcome
            }
            else -> {
                val started = this.started
                val limit: Long
                val scope: PointerScope
                var change: PointerChange
                if (started) {
                    if (!started) {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                    limit = this.timeMillis
                    scope = this.scope as PointerScope
                    ResultKt.throwOnFailure(result)
                    change = result as PointerChange
                    // On resume the change just awaited is returned if it is at or past the limit;
                    // otherwise the loop below waits again.
                    if (change.uptimeMillis >= limit) {
                        return change
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    scope = this.scope as PointerScope
                    val uptime = (captured as PointerChange).uptimeMillis
                    scope.viewConfiguration()
                    // For a change with uptime 1000 the limit is 1040, so downs stamped 1000
                    // through 1039 are skipped.
                    limit = 40L + uptime
                }
                // The fields are rewritten on every pass because any awaitFirstDown call may
                // suspend, and a resume re-enters with only the fields to go on.
                do {
                    this.scope = scope
                    this.timeMillis = limit
                    this.started = true
                    val o2: Any? = PointerEvents.awaitFirstDown(scope, this, 3)
                    if (o2 === suspended) {
                        return suspended
                    }
                    change = o2 as PointerChange
                } while (change.uptimeMillis < limit)
                outcome = change
                return outcome
            }
        }
    }
}
