/*
 * Turns pointer scroll input into queued events and flings. onScrollEvent scales and packs the
 * summed scroll delta, then sends it into the channel when the fz1 logic allows that direction.
 * performScroll merges the event with anything still queued, feeds the velocity trackers, runs
 * scroll, and starts an animator with the tracked or derived velocity. The two constructors fill
 * the same fields with unrelated objects, so each use casts them, and only the methods matching
 * the constructor used will work. The suspending methods mark a resumed frame with the high bit of
 * its label and park their locals in the frame before each suspension.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import android.content.res.AssetManager
import android.os.Build
import android.view.ViewConfiguration
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.Serializable
import java.util.Objects
import java.util.concurrent.Executor

class FlingGestureHandler {
    /**
     * True only while scroll runs its block; onScrollEvent returns it when the event cannot move
     * anything.
     */
    var flinging = false
    /**
     * An Executor from the first constructor and an fz1 from the second; each method casts it to
     * the kind it needs.
     */
    val converter: Any
    val callback: Any
    var path: Any? = null
    val channel: Any
    /**
     * Holds the byte array picked by SDK level in the first constructor, or the cw from the
     * second; performScroll reads it as cw.
     */
    val offsetAnimators: Serializable?
    var scroller: Any? = null
    /**
     * Two velocity trackers in f and g, fed by trackVelocity and read by performScroll; only the
     * second constructor sets it.
     */
    var payload: Any? = null

    constructor(manager: AssetManager, converter: Executor, callback: tp1, path: String, channel: File) {
        flinging = false
        this.converter = converter
        this.callback = callback
        this.path = path
        this.channel = channel
        // Picks the byte array matching the running SDK level
        val sdk = Build.VERSION.SDK_INT
        var bs: ByteArray? = null
        // Below SDK 24 nothing is picked and the field stays null; 31 and up share u0, while 28 to
        // 30 share v0.
        if (sdk >= 24) {
            if (sdk >= 31) {
                bs = nr.u0
            } else {
                when (sdk) {
                    24, 25 -> bs = nr.y0
                    26 -> bs = nr.x0
                    27 -> bs = nr.w0
                    28, 29, 30 -> bs = nr.v0
                    else -> {
                    }
                }
            }
        }
        offsetAnimators = bs as Serializable?
    }

    companion object {
        /**
         * Waits at most timeoutMillis for the next event and reports whether it brings a delta for
         * which sb0.H does not hold. A negative timeout returns false without waiting, and a null
         * result also gives false. When an event arrives, it overwrites last.e, recomputes delta.e
         * through e then i, resets animationState.e and feeds the trackers.
         */
        @JvmStatic
        fun awaitNextEvent(
            handler: FlingGestureHandler,
            lastEvent: gs1,
            delta: ds1,
            logic: fz1,
            animationState: gs1,
            timeoutMillis: Long,
            continuation: zz
        ): Any? {
            val frame: z81
            // Clearing the high bit restores the plain label of a resumed frame; any other
            // continuation is wrapped in a new frame.
            if (continuation is z81 && (continuation.n and Int.MIN_VALUE) != 0) {
                continuation.n -= Int.MIN_VALUE
                frame = continuation
            } else {
                frame = z81(continuation)
            }
            var result = frame.m
            var owner = handler
            var last = lastEvent
            var deltaRef = delta
            var scrollLogic = logic
            var state = animationState
            when (frame.n) {
                0 -> {
                    ResultKt.throwOnFailure(result)
                    if (timeoutMillis < 0L) {
                        return false
                    }
                    val nextEvent = zi(owner, null, 6.toByte())
                    frame.h = owner
                    frame.i = last
                    frame.j = deltaRef
                    frame.k = scrollLogic
                    frame.l = state
                    frame.n = 1
                    result = sb0.g0(timeoutMillis, nextEvent, frame)
                    val suspended = COROUTINE_SUSPENDED
                    if (result == suspended) {
                        return suspended
                    }
                }
                1 -> {
                    state = frame.l
                    scrollLogic = frame.k
                    deltaRef = frame.j
                    last = frame.i
                    owner = frame.h
                    ResultKt.throwOnFailure(result)
                }
                else -> {
                    error("call to 'resume' before 'invoke' with coroutine")
                }
            }
            val event = result as w81?
            val hasDelta: Boolean
            if (event != null) {
                val offset = event.a
                val time = event.b
                last.e = w81(offset, time)
                deltaRef.e = scrollLogic.i(scrollLogic.e(offset))
                state.e = v7.b(30, 0.0f)
                owner.trackVelocity(event)
                hasDelta = !sb0.H(deltaRef.e)
            } else {
                hasDelta = false
            }
            return hasDelta
        }

        // Merges every event still queued in the channel into one
        @JvmStatic
        fun drainPendingEvents(queue: op): w81? {
            val receiver = ja(queue, 24.toByte())
            // Folds left: queued e1, e2 and e3 give e1.a(e2).a(e3), and an empty queue gives null.
            var merged: w81? = null
            val events = fa0.O(a91(receiver, null))
            while (events.hasNext()) {
                var next = events.next() as w81
                if (merged != null) {
                    next = merged.a(next)
                }
                merged = next
            }
            return merged
        }
    }

    /**
     * Converts f through d then h, passes it to scope.a.c with its k and 1, then converts the
     * returned amount back through e then g.
     */
    fun dispatchScroll(scope: dz, f: Float): Float {
        val logic = converter as fz1
        val offset = logic.h(logic.d(f))
        val target = scope.a
        return logic.g(logic.e(target.c(target.k, offset, 1)))
    }

    /**
     * Merges event with any still-queued events and computes the remaining delta. If sb0.H holds
     * for that delta, it returns Unit without scrolling or flinging. Otherwise it runs scroll with
     * a y81 block, then starts a fling on the cw's animator.
     */
    fun performScroll(logic: fz1, event: w81, factor: Float, maxVelocity: Float, continuation: zz): Any? {
        var fz = logic
        var velocityLimit = maxVelocity
        val frame: x81
        if (continuation is x81 && (continuation.m and Int.MIN_VALUE) != 0) {
            continuation.m -= Int.MIN_VALUE
            frame = continuation
        } else {
            frame = x81(this, continuation)
        }
        val result = frame.k
        val a: Any = Unit
        val suspended = COROUTINE_SUSPENDED
        val delta: ds1
        when (frame.m) {
            0 -> {
                ResultKt.throwOnFailure(result)
                val merged = gs1()
                merged.e = event
                trackVelocity(event)
                // The queued batch is tracked as one merged sample, not as separate events.
                val pending = drainPendingEvents(channel as op)
                if (pending != null) {
                    trackVelocity(pending)
                    merged.e = (merged.e as w81).a(pending)
                }
                delta = ds1()
                delta.e = logic.g(logic.e((merged.e as w81).a))
                if (sb0.H(delta.e)) {
                    return a
                }
                val animationState = gs1()
                animationState.e = v7.b(30, 0.0f)
                val block = y81(delta, animationState, merged, factor, this, velocityLimit, logic, null)
                // These locals are needed after scroll returns; label 1 restores them into fz,
                // delta and velocityLimit.
                frame.h = logic
                frame.i = delta
                frame.j = velocityLimit
                frame.m = 1
                if (scroll(logic, block, frame) == suspended) {
                    return suspended
                }
            }
            1 -> {
                velocityLimit = frame.j
                delta = frame.i
                fz = frame.h
                ResultKt.throwOnFailure(result)
            }
            2 -> {
                ResultKt.throwOnFailure(result)
                return a
            }
            else -> {
                error("call to 'resume' before 'invoke' with coroutine")
            }
        }
        val trackers = payload as hs0
        var velocity = zb0.f((trackers.f as zm2).b(Float.MAX_VALUE), (trackers.g as zm2).b(Float.MAX_VALUE))
        // Without a tracked velocity, derive one from the remaining delta
        if (velocity == 0L) {
            // Example: a delta of 250 and a limit of 2 give min(2.5, 2) = 2, so f2 is fz.d(1) * 2
            // * 1000.
            val min = Math.min(Math.abs(delta.e) / 100.0f, velocityLimit)
            val f2 = fz.d(Math.signum(delta.e)) * min * 1000.0f
            if (f2 == 0.0f) {
                velocity = 0L
            } else {
                // The derived value goes into the first slot when fz.d is ai1.Horizontal and into
                // the second slot otherwise.
                velocity = if (fz.d == ai1.Horizontal) zb0.f(f2, 0.0f) else zb0.f(0.0f, f2)
            }
        }
        val d: y4 = offsetAnimators as cw
        frame.h = null
        frame.i = null
        frame.m = 2
        val animator = d.e as xy1
        // The job goes to hs2.G on the animator's O.c() with the computed velocity, and Unit is
        // returned right after.
        hs2.G(animator.O.c(), null, vy1(animator, velocity, null, 1.toByte()), 3)
        if (a != suspended) {
            return a
        }
        return suspended
    }

    /**
     * Returns true when the event was accepted into the channel; otherwise it returns whether a
     * fling is running.
     */
    fun onScrollEvent(event: sn1): Boolean {
        val config = callback as m1
        val density = scroller as Density
        val viewConfig = config.f as ViewConfiguration
        val sdk = Build.VERSION.SDK_INT
        // Above SDK 26 the factors come from j6 on the ViewConfiguration, and older levels use
        // density.y(64). Both are negated, so the summed delta flips sign.
        val yFactor = -(if (sdk > 26) j6.u(viewConfig) else density.y(64.0f))
        val xFactor = -(if (sdk > 26) j6.r(viewConfig) else density.y(64.0f))
        val changes = event.a
        var sum = of1(0L)
        val size = changes.size
        var canScroll = false
        var index = 0
        // Adds up the scroll deltas of all pointer changes
        var total = sum.a
        while (index < size) {
            sum = of1(of1.e(total, (changes[index] as zn1).j))
            index++
            total = sum.a
        }
        // total holds x as float bits in its high 32 bits and y in its low 32 bits, and each half
        // is scaled and repacked the same way. Example: x = 1 with an xFactor of -64 becomes -64
        // in the high half.
        val x = Float.fromBits((total shr 32).toInt()) * xFactor
        val y = Float.fromBits((total and 0xffffffffL).toInt()) * yFactor
        val scaled = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
        val logic = converter as fz1
        val amount = logic.i(logic.e(scaled))
        // A zero amount leaves canScroll false; a positive amount asks state.c and a negative one
        // asks state.a.
        if (amount != 0.0f) {
            val state = logic.a
            canScroll = if (amount > 0.0f) state.c() else state.a()
        }
        if (canScroll) {
            // A zr result from s counts as rejected.
            return (channel as op).s(w81(scaled, (ot.W(event.a) as zn1).b)) !is zr
        }
        return flinging
    }

    /**
     * A FileNotFoundException whose message mentions compressed also triggers callback.d(). Any
     * FileNotFoundException yields null, while other IOExceptions propagate.
     */
    @Throws(IOException::class)
    fun openFdStream(manager: AssetManager, s: String): FileInputStream? {
        return try {
            manager.openFd(s).createInputStream()
        } catch (e: FileNotFoundException) {
            val message = e.message
            if (message != null && message.contains("compressed")) {
                (callback as tp1).d()
            }
            null
        }
    }

    /**
     * converter must be an Executor, which only the first constructor stores.
     */
    fun postMessage(i: Int, serializable: Serializable?) {
        (converter as Executor).execute(u40(this, i, serializable))
    }

    /**
     * Records the high and low float halves of the packed offset, each with the event time, in
     * trackers f and g.
     */
    fun trackVelocity(event: w81) {
        val trackers = payload as hs0
        val time = event.b
        val offset = event.a
        (trackers.f as zm2).a(Float.fromBits((offset shr 32).toInt()), time)
        (trackers.g as zm2).a(Float.fromBits((offset and 0xffffffffL).toInt()), time)
    }

    /**
     * flinging stays true while fa0.h0 runs the h block over an l92 built from this frame, and is
     * cleared once that completes.
     */
    fun scroll(fz: fz1, y: y81, continuation: zz): Any? {
        val frame: b91
        if (continuation is b91 && (continuation.j and Int.MIN_VALUE) != 0) {
            continuation.j -= Int.MIN_VALUE
            frame = continuation
        } else {
            frame = b91(this, continuation)
        }
        val result = frame.h
        when (frame.j) {
            0 -> {
                ResultKt.throwOnFailure(result)
                flinging = true
                val block = h(fz, y, null, 17.toByte())
                frame.j = 1
                val scopeCoroutine = l92(frame, Objects.requireNonNull(frame.f))
                val outcome = fa0.h0(scopeCoroutine, scopeCoroutine, block)
                val suspended = COROUTINE_SUSPENDED
                if (outcome == suspended) {
                    return suspended
                }
            }
            1 -> ResultKt.throwOnFailure(result)
            else -> {
                error("call to 'resume' before 'invoke' with coroutine")
            }
        }
        flinging = false
        return Unit
    }

    constructor(converter: fz1, callback: m1, offsetAnimators: cw, scroller: Density) {
        this.converter = converter
        this.callback = callback
        this.offsetAnimators = offsetAnimators
        this.scroller = scroller
        // The channel is built by du0.d with Int.MAX_VALUE; flinging keeps its false default.
        channel = du0.d(Int.MAX_VALUE, 6, null)
        payload = hs0(19.toByte())
    }
}
