package unnamed

// Restricted suspend lambda that yields every value the source returns until it returns null.
class PollLoopCoroutine(@JvmField val source: ja, completion: yz?) : eu1(completion), hl0 {
    @JvmField var value: Any? = null
    @JvmField var resumed: Boolean = false
    @JvmField var scope: yz? = null

    /**
     * Entry point for a fresh run: builds a copy bound to the given scope and starts it with a
     * unit resume value.
     */
    override fun e(receiver: Any?, completion: Any?): Any? {
        val sequenceScope = receiver as i22
        return (p(completion as yz, sequenceScope) as PollLoopCoroutine).r(gl2.a)
    }

    override fun p(completion: yz, receiver: Any?): yz {
        val coroutine = PollLoopCoroutine(source, completion)
        coroutine.scope = receiver as yz
        return coroutine
    }

    /**
     * Each resume pulls the next value from the source; a null from the source ends the sequence
     * and returns unit.
     */
    override fun r(o: Any?): Any? {
        val resumed = this.resumed
        val sequenceScope: i22
        if (resumed) {
            if (!resumed) {
                c61.s("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // A null stored value means the previous pull yielded nothing, so the loop is not
            // re-entered.
            val previous = this.value
            sequenceScope = this.scope as i22
            h51.O(o)
            if (previous == null) {
                return gl2.a
            }
        } else {
            h51.O(o)
            sequenceScope = this.scope as i22
        }
        while (true) {
            val next = source.a()
            if (next != null) {
                // Scope, value and flag are stored before yielding because the sequence scope may
                // resume this object later.
                this.scope = sequenceScope
                this.value = next
                this.resumed = true
                sequenceScope.b(next, this)
                return h10.COROUTINE_SUSPENDED
            }
            break
        }
        return gl2.a
    }
}
