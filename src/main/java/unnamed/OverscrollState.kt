/*
 * Owns the edge effects for one scroll container and the node that draws them: a stretch node on
 * SDK 31+ and a glow node below that. containerSize holds the width in its high 32 bits and the
 * height in its low 32 bits as float bits, and updateSize must run before the edge effects get a
 * size. The pull methods turn a drag delta into a pull on one edge effect, using currentOffset as
 * the touch position along that edge. fling lets stretched edges take velocity first, runs the
 * given fling block with the rest, feeds what is left into the edges, then calls releaseEdges,
 * which may call absorbAndRelease to signal a redraw through overscrollOffsetFlow.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import android.content.Context
import android.os.Build
import android.widget.EdgeEffect

class OverscrollState(
    context: Context,
    val edgeOwner: Density,
    density: Long,
    padding: EdgePadding
) {
    var overscrollEnabled = false

    // Packed offset; 9205357640488583168L marks an unspecified value
    var flingOffset = 9205357640488583168L
    val edgeEffects = EdgeEffects(context, ColorUtils.toArgb(density))
    val overscrollOffsetFlow = MutableValueState(Unit, EqualityPolicies.NEVER_EQUAL)
    val isReleasing = true
    /**
     * Stays 0L until updateSize runs; fling skips all edge handling while it is empty.
     */
    var containerSize = 0L
    var lastOverscroll = -1L
    val flingDelegate: OverscrollEffectNode

    init {
        val handler = PointerInputHandler(this, 0)
        val pointerInput = PointerInputNode(null, null, handler)
        // SDK 31+ gets the stretch node; older versions get the glow node, which also takes the
        // padding.
        flingDelegate = if (Build.VERSION.SDK_INT >= 31) {
            StretchEffectNode(pointerInput, this, edgeEffects)
        } else {
            GlowEffectNode(pointerInput, this, edgeEffects, padding)
        }
    }

    /**
     * Releases each edge effect that exists and ORs together !isFinished over them, so a redraw is
     * requested if any is still active; for example, a finished top edge with an unfinished bottom
     * edge gives true.
     */
    fun releaseEdges() {
        val e = edgeEffects
        var needsRelease: Boolean
        val top: EdgeEffect? = e.top
        if (top != null) {
            top.onRelease()
            needsRelease = !top.isFinished
        } else {
            needsRelease = false
        }
        val bottom: EdgeEffect? = e.bottom
        if (bottom != null) {
            bottom.onRelease()
            needsRelease = !(bottom.isFinished && !needsRelease)
        }
        val left: EdgeEffect? = e.left
        if (left != null) {
            left.onRelease()
            needsRelease = !(left.isFinished && !needsRelease)
        }
        val right: EdgeEffect? = e.right
        if (right != null) {
            right.onRelease()
            needsRelease = !(right.isFinished && !needsRelease)
        }
        if (needsRelease) {
            absorbAndRelease()
        }
    }

    fun fling(velocity: Long, flingFn: FlingBlock, continuation: ContinuationImpl?): Any? {
        var state: FlingContinuation? = null
        // Reuse the continuation when it is resumed
        if (continuation is FlingContinuation) {
            val label = continuation.label
            if ((label and Int.MIN_VALUE) != 0) {
                continuation.label = label - Int.MIN_VALUE
                state = continuation
            }
        }
        if (state == null) {
            state = FlingContinuation(this, continuation)
        }
        var result: Any? = state.result
        val label = state.label
        val unit = Unit
        val effects = edgeEffects
        val remaining: Long
        if (label == 0) {
            ResultKt.throwOnFailure(result)
            // With an empty container, the whole velocity goes to the fling block, and label 1
            // later returns without touching the edges.
            val isEmpty = SizeOps.isEmpty(containerSize)
            val suspended = COROUTINE_SUSPENDED
            if (isEmpty) {
                state.label = 1
                val block = FlingBlock(flingFn.target, state)
                block.velocity = velocity
                if (block.invokeSuspend(unit) != suspended) {
                    return unit
                }
                return suspended
            }
            // For each axis, only a stretched edge with velocity of the matching sign absorbs,
            // sized by the width or height. The right and bottom edges get the negated velocity,
            // and their result is negated back.
            val leftStretched = EdgeEffects.isStretched(effects.left)
            val owner = edgeOwner
            val consumed = VelocityFactory.pack(
                if (leftStretched && PackedVelocity.x(velocity) < 0.0f) {
                    ResultUtil.absorbToRelaxIfNeeded(effects.leftEffect(), PackedVelocity.x(velocity), Float.fromBits((containerSize shr 32).toInt()), owner)
                } else if (EdgeEffects.isStretched(effects.right) && PackedVelocity.x(velocity) > 0.0f) {
                    -ResultUtil.absorbToRelaxIfNeeded(effects.rightEffect(), -PackedVelocity.x(velocity), Float.fromBits((containerSize shr 32).toInt()), owner)
                } else {
                    0.0f
                },
                if (EdgeEffects.isStretched(effects.top) && PackedVelocity.y(velocity) < 0.0f) {
                    ResultUtil.absorbToRelaxIfNeeded(effects.topEffect(), PackedVelocity.y(velocity), Float.fromBits((containerSize and 0xffffffffL).toInt()), owner)
                } else if (EdgeEffects.isStretched(effects.bottom) && PackedVelocity.y(velocity) > 0.0f) {
                    -ResultUtil.absorbToRelaxIfNeeded(effects.bottomEffect(), -PackedVelocity.y(velocity), Float.fromBits((containerSize and 0xffffffffL).toInt()), owner)
                } else {
                    0.0f
                }
            )
            // A nonzero absorbed velocity triggers a redraw request before the block runs.
            if (consumed != 0L) {
                absorbAndRelease()
            }
            // The block sees only what the edges did not absorb; for example, x -500 with -200
            // absorbed leaves -300. It is saved because label 2 resumes here after suspension.
            remaining = PackedVelocity.minus(velocity, consumed)
            state.savedVelocity = remaining
            state.label = 2
            val block = FlingBlock(flingFn.target, state)
            block.velocity = remaining
            result = block.invokeSuspend(unit)
            if (result == suspended) {
                return suspended
            }
        } else {
            if (label == 1) {
                ResultKt.throwOnFailure(result)
                return unit
            }
            if (label != 2) {
                error("call to 'resume' before 'invoke' with coroutine")
            }
            remaining = state.savedVelocity
            ResultKt.throwOnFailure(result)
        }
        // Velocity the block did not use becomes leftover. Positive x goes to the left effect and
        // negative x to the right effect as a positive int; y goes likewise to the top or bottom
        // effect.
        val leftover = PackedVelocity.minus(remaining, (result as PackedVelocity).packedValue)
        this.overscrollEnabled = false
        if (PackedVelocity.x(leftover) > 0.0f) {
            val effect = effects.leftEffect()
            val amount = MathUtils.roundToInt(PackedVelocity.x(leftover))
            // On SDK 31+ the effect always absorbs; below that, it absorbs only when finished, so
            // a glow still running is left as is.
            if (Build.VERSION.SDK_INT >= 31) {
                effect.onAbsorb(amount)
            } else if (effect.isFinished) {
                effect.onAbsorb(amount)
            }
        } else if (PackedVelocity.x(leftover) < 0.0f) {
            val effect = effects.rightEffect()
            val amount = -MathUtils.roundToInt(PackedVelocity.x(leftover))
            if (Build.VERSION.SDK_INT >= 31) {
                effect.onAbsorb(amount)
            } else if (effect.isFinished) {
                effect.onAbsorb(amount)
            }
        }
        if (PackedVelocity.y(leftover) > 0.0f) {
            val effect = effects.topEffect()
            val amount = MathUtils.roundToInt(PackedVelocity.y(leftover))
            if (Build.VERSION.SDK_INT >= 31) {
                effect.onAbsorb(amount)
            } else if (effect.isFinished) {
                effect.onAbsorb(amount)
            }
        } else if (PackedVelocity.y(leftover) < 0.0f) {
            val effect = effects.bottomEffect()
            val amount = -MathUtils.roundToInt(PackedVelocity.y(leftover))
            if (Build.VERSION.SDK_INT >= 31) {
                effect.onAbsorb(amount)
            } else if (effect.isFinished) {
                effect.onAbsorb(amount)
            }
        }
        // Every path past the edge handling ends by releasing all edges.
        releaseEdges()
        return unit
    }

    /**
     * Returns the reference position as a fraction of the container, with x in the high and y in
     * the low 32 bits. An unspecified flingOffset, matched with its sign bits masked off, falls
     * back to the container centre; for example, (540, 960) in a 1080×1920 container gives (0.5,
     * 0.5).
     */
    fun currentOffset(): Long {
        var offset = flingOffset
        if ((0x7fffffff7fffffffL and offset) == 9205357640488583168L) {
            offset = MiscUtils.sizeCenter(containerSize)
        }
        val offsetX = Float.fromBits((offset shr 32).toInt()) / Float.fromBits((containerSize shr 32).toInt())
        val offsetY = Float.fromBits((offset and 0xffffffffL).toInt()) / Float.fromBits((containerSize and 0xffffffffL).toInt())
        return (offsetX.toRawBits().toLong() shl 32) or (offsetY.toRawBits().toLong() and 0xffffffffL)
    }

    /**
     * isReleasing is always true here, so every call writes Unit into overscrollOffsetFlow, which
     * was created with the NEVER_EQUAL policy.
     */
    fun absorbAndRelease() {
        if (isReleasing) {
            overscrollOffsetFlow.setValue(Unit)
        }
    }

    /**
     * Uses only the vertical part of f: it is divided by the height, negated, and pulled into the
     * bottom effect at displacement 1 minus the x fraction. Below SDK 31, distance counts as 0, so
     * height × -d is returned, which equals the input: height 2000 and y 100 give d -0.05 and a
     * return of 100. On 31+, the pull may return a different d, and the whole input is returned
     * while the effect still has distance.
     */
    fun pullLeftEdge(f: Long): Float {
        val t = Float.fromBits((currentOffset() shr 32).toInt())
        val bits = (f and 0xffffffffL).toInt()
        val size = Float.fromBits(bits) / Float.fromBits((containerSize and 0xffffffffL).toInt())
        val edge = edgeEffects.bottomEffect()
        var d = -size
        val displacement = 1.0f - t
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 31) {
            d = EdgeEffectAPI31Impl.pullWithDistanceCompat(edge, d, displacement)
        } else {
            edge.onPull(d, displacement)
        }
        val consumed = Float.fromBits((containerSize and 0xffffffffL).toInt()) * -d
        if ((if (sdkInt >= 31) EdgeEffectAPI31Impl.distanceCompat(edge) else 0.0f) == 0.0f) {
            return consumed
        }
        return Float.fromBits(bits)
    }

    /**
     * Mirrors pullLeftEdge on the other axis: the horizontal part over the width, not negated,
     * pulls the left effect at displacement 1 minus the y fraction, with the same rule for the
     * return value.
     */
    fun pullTopEdge(f: Long): Float {
        val t = Float.fromBits((currentOffset() and 0xffffffffL).toInt())
        val bits = (f shr 32).toInt()
        var d = Float.fromBits(bits) / Float.fromBits((containerSize shr 32).toInt())
        val edge = edgeEffects.leftEffect()
        val displacement = 1.0f - t
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 31) {
            d = EdgeEffectAPI31Impl.pullWithDistanceCompat(edge, d, displacement)
        } else {
            edge.onPull(d, displacement)
        }
        val consumed = Float.fromBits((containerSize shr 32).toInt()) * d
        if ((if (sdkInt >= 31) EdgeEffectAPI31Impl.distanceCompat(edge) else 0.0f) == 0.0f) {
            return consumed
        }
        return Float.fromBits(bits)
    }

    /**
     * The horizontal part over the width, negated, pulls the right effect; unlike pullLeftEdge,
     * the displacement is the y fraction itself, not 1 minus it.
     */
    fun pullBottomEdge(f: Long): Float {
        val t = Float.fromBits((currentOffset() and 0xffffffffL).toInt())
        val bits = (f shr 32).toInt()
        val size = Float.fromBits(bits) / Float.fromBits((containerSize shr 32).toInt())
        val edge = edgeEffects.rightEffect()
        var d = -size
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 31) {
            d = EdgeEffectAPI31Impl.pullWithDistanceCompat(edge, d, t)
        } else {
            edge.onPull(d, t)
        }
        val consumed = Float.fromBits((containerSize shr 32).toInt()) * -d
        if ((if (sdkInt >= 31) EdgeEffectAPI31Impl.distanceCompat(edge) else 0.0f) == 0.0f) {
            return consumed
        }
        return Float.fromBits(bits)
    }

    /**
     * The vertical part over the height, not negated, pulls the top effect with the x fraction as
     * displacement; the return rule is that of pullLeftEdge.
     */
    fun pullRightEdge(f: Long): Float {
        val t = Float.fromBits((currentOffset() shr 32).toInt())
        val bits = (f and 0xffffffffL).toInt()
        var d = Float.fromBits(bits) / Float.fromBits((containerSize and 0xffffffffL).toInt())
        val edge = edgeEffects.topEffect()
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 31) {
            d = EdgeEffectAPI31Impl.pullWithDistanceCompat(edge, d, t)
        } else {
            edge.onPull(d, t)
        }
        val consumed = Float.fromBits((containerSize and 0xffffffffL).toInt()) * d
        if ((if (sdkInt >= 31) EdgeEffectAPI31Impl.distanceCompat(edge) else 0.0f) == 0.0f) {
            return consumed
        }
        return Float.fromBits(bits)
    }

    fun updateSize(size: Long) {
        // areSizesInitialized is true only while the previous size is 0L, and resizing is true
        // when the new size equals the old.
        val areSizesInitialized = SizeOps.sizeEquals(containerSize, 0L)
        val resizing = SizeOps.sizeEquals(size, containerSize)
        containerSize = size
        // Only a changed size resizes the effects. Top and bottom, and their negation effects,
        // take width by height; left and right, and theirs, take height by width.
        if (!resizing) {
            // Rounded pixel size packed as width << 32 | height
            val l1 = (MathUtils.roundToInt(Float.fromBits((size shr 32).toInt())).toLong() shl 32) or
                (MathUtils.roundToInt(Float.fromBits((size and 0xffffffffL).toInt())).toLong() and 0xffffffffL)
            val l2 = this.edgeEffects
            l2.size = l1
            l2.top?.setSize((l1 shr 32).toInt(), (l1 and 0xffffffffL).toInt())
            l2.bottom?.setSize((l1 shr 32).toInt(), (l1 and 0xffffffffL).toInt())
            l2.left?.setSize((l1 and 0xffffffffL).toInt(), (l1 shr 32).toInt())
            l2.right?.setSize((l1 and 0xffffffffL).toInt(), (l1 shr 32).toInt())
            l2.topNegation?.setSize((l1 shr 32).toInt(), (l1 and 0xffffffffL).toInt())
            l2.bottomNegation?.setSize((l1 shr 32).toInt(), (l1 and 0xffffffffL).toInt())
            l2.leftNegation?.setSize((l1 and 0xffffffffL).toInt(), (l1 shr 32).toInt())
            l2.rightNegation?.setSize((0xffffffffL and l1).toInt(), (l1 shr 32).toInt())
        }
        // Edges are released only on a real change from a nonzero size, so the first sizing from
        // 0L does not release them.
        if (areSizesInitialized.not() && resizing.not()) {
            releaseEdges()
        }
    }
}
