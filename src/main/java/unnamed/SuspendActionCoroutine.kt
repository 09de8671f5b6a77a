package unnamed

// Single-argument suspend lambda; kind 0 runs the pending action of its owner, kind 1 suspends until resumed by its owner.
class SuspendActionCoroutine(
    @JvmField val target: Any?,
    completion: yz?,
    @JvmField val kind: Byte
) : fa2(1, completion), dl0 {
    @JvmField var started: Boolean = false

    /**
     * Creates a fresh copy with the same target and kind, then starts it.
     */
    override fun h(o: Any?): Any? {
        val kind = this.kind
        val unit = gl2.a
        val target = this.target
        val completion = o as yz
        when (kind.toInt()) {
            0 -> return SuspendActionCoroutine(target as e12, completion, 0).r(unit)
            else -> return SuspendActionCoroutine(target as ei2, completion, 1).r(unit)
        }
    }

    override fun r(o: Any?): Any? {
        val kind = this.kind
        var result: Any? = gl2.a
        val target = this.target
        val suspended = h10.COROUTINE_SUSPENDED
        when (kind.toInt()) {
            0 -> {
                val owner = target as e12
                val started = this.started
                if (started) {
                    if (started) {
                        h51.O(o)
                    } else {
                        c61.s("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    h51.O(o)
                    // No pending entry, or no handler, completes with unit and never sets the
                    // started flag.
                    val pending = owner.d()
                    if (pending != null) {
                        val key = pending.e as cf
                        val argument = (pending.f as rf2).a
                        val handler = owner.w
                        if (handler != null) {
                            // The flag is set before the call so a later resume takes the
                            // completed branch.
                            this.started = true
                            val outcome = (handler as in1).d(key, argument, this)
                            if ((if (outcome !== suspended) result else outcome) === suspended) {
                                result = suspended
                            }
                        }
                    }
                }
                return result
            }
            else -> {
                val started = this.started
                if (started) {
                    if (started) {
                        h51.O(o)
                    } else {
                        c61.s("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    h51.O(o)
                    val owner = target as ei2
                    this.started = true
                    // Cancellable continuation that this coroutine waits on; the owner holds it so
                    // it can resume later.
                    val continuation = uq(1, i90.J(this))
                    continuation.u()
                    val holder = owner.b
                    val flag = true
                    // The holder flag is set before the continuation is published to the owner.
                    holder.c.setValue(flag)
                    owner.c = continuation
                    if (continuation.t() === suspended) {
                        result = suspended
                    }
                }
                return result
            }
        }
    }
}
