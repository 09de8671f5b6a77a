/*
 * Suspends a caller until a frame callback runs, in one of three ways fixed by kind. Kind 0 posts
 * through a Choreographer, and shares the zb's callback list when both hold the same
 * Choreographer. Kind 1 hands an hp request to an al registry with the nr1 owner. Kind 2 waits on
 * a kw0 latch and then calls awaitFrame on the wrapped awaiter. source and state are cast per
 * kind, so they must stay paired as each constructor sets them.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import android.view.Choreographer

/**
 * Coroutine context element that waits for the next frame; kind 0 uses a [Choreographer],
 * kind 1 registers with a frame registry and kind 2 waits for a latch before delegating.
 */
class FrameAwaiter : v00 {
    /**
     * 0 means a Choreographer in source and a zb in state, 1 means an nr1 and an al, and 2 means
     * the wrapped FrameAwaiter and a fresh kw0.
     */
    @JvmField val kind: Byte
    @JvmField val source: Any?
    @JvmField val state: Any?

    constructor(delegate: FrameAwaiter) {
        kind = 2
        this.source = delegate
        state = kw0()
    }

    constructor(choreographer: Choreographer, dispatcher: zb) {
        kind = 0
        this.source = choreographer
        this.state = dispatcher
    }

    constructor(owner: nr1) {
        kind = 1
        this.source = owner
        state = al()
    }

    /**
     * The uq is built first because both the ac callback and the q3 passed to w refer to it; the
     * method returns the uq's t().
     */
    private fun awaitChoreographerFrame(continuation: Continuation<Any?>, onFrame: Function1<Any?, Any?>?): Any? {
        val dispatcher = this.state as zb
        val cancellable = uq(1, i90.J(continuation))
        cancellable.u()
        val callback = ac(cancellable, this, onFrame)
        // Reuse the dispatcher's pending frame callback when it runs on the same choreographer.
        if (eu0.p(dispatcher.g, source as Choreographer)) {
            // List k and flag n are changed only under lock i. While n is set, o is not posted
            // again, so awaiters added in the meantime only join k.
            synchronized(dispatcher.i) {
                dispatcher.k.add(callback)
                if (!dispatcher.n) {
                    dispatcher.n = true
                    dispatcher.g.postFrameCallback(dispatcher.o)
                }
            }
            cancellable.w(q3(dispatcher, callback, 2))
        } else {
            (source as Choreographer).postFrameCallback(callback)
            cancellable.w(q3(this, callback, 3))
        }
        return cancellable.t()
    }

    fun awaitFrame(continuation: Continuation<Any?>, onFrame: Function1<Any?, Any?>?): Any? {
        when (kind.toInt()) {
            0 -> return awaitChoreographerFrame(continuation, onFrame)
            1 -> {
                val cancellable = uq(1, i90.J(continuation))
                cancellable.u()
                val registry = this.state as al
                val request = hp()
                // The handle from registry.a is wrapped in a ua for w, and the call returns t().
                request.a = cancellable
                request.b = onFrame
                val handle = registry.a(request, this.source as nr1)
                cancellable.w(ua(handle, 2))
                return cancellable.t()
            }
            else -> {
                var callback = onFrame
                var frame: kl1? = null
                // A kl1 with the top bit of k set is this method's own frame on resume, so the bit
                // is cleared and the frame is reused.
                if (continuation is kl1) {
                    val label = continuation.k
                    if ((label and Int.MIN_VALUE) != 0) {
                        continuation.k = label - Int.MIN_VALUE
                        frame = continuation
                    }
                }
                if (frame == null) {
                    frame = kl1(this, continuation)
                }
                var outcome = frame.i
                val suspended = COROUTINE_SUSPENDED
                val label = frame.k
                // Label 0 is the first entry. Label 1 resumes after the latch wait, with onFrame
                // taken back from h. Label 2 resumes after the delegate and returns its result.
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            ResultKt.throwOnFailure(outcome)
                            return outcome
                        }
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                    callback = frame.h
                    ResultKt.throwOnFailure(outcome)
                } else {
                    ResultKt.throwOnFailure(outcome)
                    val latch = this.state as kw0
                    frame.h = callback
                    frame.k = 1
                    var awaited: Any?
                    if (latch.a()) {
                        awaited = Unit
                    } else {
                        val cancellable = uq(1, i90.J(frame))
                        cancellable.u()
                        // The uq joins latch.c under lock b, and w gets a q3 that refers to both
                        // the latch and the uq.
                        synchronized(latch.b) {
                            (latch.c as ArrayList<Any?>).add(cancellable)
                        }
                        cancellable.w(q3(latch, cancellable, 8))
                        awaited = cancellable.t()
                        if (awaited !== suspended) {
                            awaited = Unit
                        }
                    }
                    if (awaited === suspended) {
                        return suspended
                    }
                }
                val delegate = this.source as FrameAwaiter
                // h is cleared and label 2 is set before delegating, so a resume of this frame
                // returns the delegate's result as it is.
                frame.h = null
                frame.k = 2
                outcome = delegate.awaitFrame(frame, callback)
                if (outcome !== suspended) {
                    return outcome
                }
                outcome = suspended
                return outcome
            }
        }
    }

    override fun getKey(): w00 {
        val kind = this.kind
        return fb0.a0
    }

    /**
     * Each context override makes the same call in every branch, so kind has no effect on them.
     */
    override fun i(x: x00): x00 {
        when (kind.toInt()) {
            0 -> return nr.y(this, x)
            1 -> return nr.y(this, x)
            else -> return nr.y(this, x)
        }
    }

    override fun m(w: w00): v00? {
        when (kind.toInt()) {
            0 -> return nr.n(this, w)
            1 -> return nr.n(this, w)
            else -> return nr.n(this, w)
        }
    }

    override fun p(operation: Function2<Any?, Any?, Any?>, o: Any?): Any? {
        when (kind.toInt()) {
            0 -> return operation.invoke(o, this)
            1 -> return operation.invoke(o, this)
            else -> return operation.invoke(o, this)
        }
    }

    override fun t(w: w00): x00 {
        when (kind.toInt()) {
            0 -> return nr.v(this, w)
            1 -> return nr.v(this, w)
            else -> return nr.v(this, w)
        }
    }
}
