package unnamed

/**
 * Coroutine block that walks source and launches p9 for each element, passing target, onItem and
 * onEmpty.
 */
class IteratorCollector(
    val source: qr,
    val target: uc,
    val onItem: va1,
    val onEmpty: va1,
    continuation: yz
) :
    fa2(2, continuation), hl0 {
    var iterator: np? = null
    var started = false
    var scope: Any? = null

    override fun e(o: Any?, o1: Any?): Any? {
        val value = o as g10?
        return (p(o1 as yz, value) as IteratorCollector).r(gl2.a)
    }

    override fun p(yz1: yz, k: Any?): yz {
        val collector = IteratorCollector(source, target, onItem, onEmpty, yz1)
        collector.scope = k
        return collector
    }

    override fun r(o: Any?): Any? {
        var result = o
        val started = this.started
        val source = this.source
        val it: np?
        val launchScope: g10?
        var suspended: Any
        if (started) {
            if (!started) {
                c61.s("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            it = iterator
            launchScope = scope as g10?
            h51.O(result)
        } else {
            h51.O(result)
            launchScope = scope as g10?
            it = source.iterator()
            this.scope = launchScope
            this.iterator = it
            this.started = true
            // Iterator, scope and started are stored before every b() call, so a resumption
            // continues the loop with the same iterator.
            result = it.b(this)
            suspended = h10.COROUTINE_SUSPENDED
            if (result == suspended) {
                return suspended
            }
        }
        do {
            // The loop and block finish when b() yields false.
            if (!(result as Boolean)) {
                return gl2.a
            }
            val next = it!!.c()
            var latest = source.q()
            // A zr from q() counts as no pending element.
            if (latest is zr) {
                latest = null
            }
            // Prefers the most recent pending element over the one just received
            val item = latest ?: next
            // One coroutine is launched per element and this loop does not wait for it to finish.
            hs2.G(launchScope, null, p9(item, target, onItem, onEmpty, null, 1.toByte()), 3)
            this.scope = launchScope
            this.iterator = it
            this.started = true
            result = it.b(this)
            suspended = h10.COROUTINE_SUSPENDED
        } while (result != suspended)
        return suspended
    }
}
