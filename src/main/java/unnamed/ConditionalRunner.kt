package unnamed

/**
 * Three-argument block taking an event scope and a packed of1 position. Its work runs only while
 * owner.z is true.
 */
class ConditionalRunner(
    val owner: wu,
    continuation: yz
) :
    fa2(3, continuation), il0 {
    var started = false
    var scope: ep1? = null
    var position = 0L

    override fun c(o: Any?, o1: Any?, o2: Any?): Any? {
        val ep = o as ep1?
        val a = (o1 as of1).a
        val continuation = o2 as yz
        val runner = ConditionalRunner(owner, continuation)
        runner.scope = ep
        runner.position = a
        return runner.r(gl2.a)
    }

    override fun r(o: Any?): Any? {
        val started = this.started
        val a: Any = gl2.a
        if (started) {
            if (!started) {
                c61.s("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            h51.O(o)
        } else {
            h51.O(o)
            val eventScope = scope
            val offset = position
            val node: q = owner
            // When z is false, the block completes at once and started stays false.
            if (node.z) {
                this.started = true
                val target = node.u
                val suspended = h10.COROUTINE_SUSPENDED
                // A null target completes at once without calling hk2.v.
                val outcome: Any? = if (target == null) {
                    a
                } else {
                    val value = hk2.v(k(eventScope, offset, target, node, null), this)
                    // Any non-suspended result of hk2.v is replaced with the unit value.
                    if (value != suspended) a else value
                }
                if (outcome == suspended) {
                    return suspended
                }
            }
        }
        return a
    }
}
