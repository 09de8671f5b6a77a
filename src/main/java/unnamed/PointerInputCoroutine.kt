/*
 * A suspend lambda whose label records the suspension point, serving three kinds of modifier node
 * chosen by variant. Variant 0 drives a FrameAwaitNode in an endless loop. It awaits any
 * pendingSignal, and while an interaction exists it waits one frame from the context's frame clock
 * and then finishes that interaction. Variant 1 runs runWhenInactive or runWhenActive on a
 * ToggleNode, depending on its active flag at first entry. Variant 2 calls the node's
 * PointerInputEventHandler with the node as receiver. invoke creates a new instance on every call.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.input.pointer.PointerInputEventHandler

public final class PointerInputCoroutine(
    public val node: ModifierNode,
    completion: Continuation<Any?>?,
    public val variant: Byte
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * 0 means not started; 1 and 2 name the suspension point to resume from, and what they mean
     * differs by variant.
     */
    public var label: Byte = 0

    override fun invoke(o: Any?, o1: Any?): Any? {
        val variant = this.variant
        val unit = Unit
        val scope = o as CoroutineScope
        val completion = o1 as Continuation<Any?>
        when (variant.toInt()) {
            0 -> {
                (create(completion, scope) as PointerInputCoroutine).invokeSuspend(unit)
                // invokeSuspend for variant 0 only returns COROUTINE_SUSPENDED or throws, so that
                // same value is returned directly.
                return COROUTINE_SUSPENDED
            }
            1 -> return (create(completion, scope) as PointerInputCoroutine).invokeSuspend(unit)
            else -> return (create(completion, scope) as PointerInputCoroutine).invokeSuspend(unit)
        }
    }

    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        val variant = this.variant
        val node = this.node
        when (variant.toInt()) {
            0 -> return PointerInputCoroutine(node as FrameAwaitNode, completion, 0.toByte())
            1 -> return PointerInputCoroutine(node as ToggleNode, completion, 1.toByte())
            else -> return PointerInputCoroutine(node as PointerHandlerNode, completion, 2.toByte())
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val variant = this.variant
        var a: Any? = Unit
        val suspended: Any = COROUTINE_SUSPENDED
        val node = this.node
        when (variant.toInt()) {
            0 -> {
                val awaitNode = node as FrameAwaitNode
                val label = this.label
                run resume@{
                    // A resume at label 1 means the signal wait ended, and control goes straight
                    // to the loop. Label 2 means a frame wait ended, so the interaction is
                    // finished before the signal is checked.
                    if (label.toInt() != 0) {
                        if (label.toInt() == 1) {
                            ResultKt.throwOnFailure(result)
                            return@resume
                        }
                        if (label.toInt() != 2) {
                            error("call to 'resume' before 'invoke' with coroutine")
                        }
                        ResultKt.throwOnFailure(result)
                        val interaction = awaitNode.interaction
                        if (interaction != null) {
                            (interaction as InteractionImpl).finish()
                        }
                    } else {
                        ResultKt.throwOnFailure(result)
                    }
                    val signal = awaitNode.pendingSignal
                    if (signal != null) {
                        this.label = 1
                        if (signal.await(this) === suspended) {
                            return suspended
                        }
                    }
                }
                // label is set before each suspending call so that a resume lands at the matching
                // step; the loop is left only by suspending.
                while (true) {
                    if (awaitNode.interaction != null) {
                        val frame = FrameLambda(4.toByte())
                        this.label = 2
                        val context = this.context
                        if (FrameClocks.frameClock(context).withFrameNanos(this, FrameCallback(frame, 1.toByte())) === suspended) {
                            break
                        }
                        val interaction = awaitNode.interaction
                        if (interaction != null) {
                            (interaction as InteractionImpl).finish()
                        }
                    }
                    val signal = awaitNode.pendingSignal
                    if (signal != null) {
                        this.label = 1
                        if (signal.await(this) !== suspended) {
                            continue
                        }
                        break
                    }
                }
                return suspended
            }
            1 -> {
                val label = this.label
                if (label.toInt() != 0) {
                    if (label.toInt() != 1 && label.toInt() != 2) {
                        error("call to 'resume' before 'invoke' with coroutine")
                    } else {
                        ResultKt.throwOnFailure(result)
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    val toggleNode = node as ToggleNode
                    // The branch is fixed by active at first entry; a resume at either label only
                    // checks the result and returns Unit.
                    if (!toggleNode.active) {
                        this.label = 1
                        if (toggleNode.runWhenInactive(this) !== suspended) {
                            return a
                        }
                    } else {
                        this.label = 2
                        if (toggleNode.runWhenActive(this) !== suspended) {
                            return a
                        }
                    }
                    a = suspended
                }
                return a
            }
            else -> {
                val handlerNode = node as PointerHandlerNode
                val label = this.label
                if (label.toInt() != 0) {
                    if (label.toInt() != 1 && label.toInt() != 2) {
                        error("call to 'resume' before 'invoke' with coroutine")
                    } else {
                        ResultKt.throwOnFailure(result)
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    val handler: PointerInputEventHandler = handlerNode.handler
                    this.label = 2
                    // After a suspension here, a resume only checks the result and returns Unit.
                    if (handler.invoke(handlerNode, this) === suspended) {
                        a = suspended
                    }
                }
                return a
            }
        }
    }
}
