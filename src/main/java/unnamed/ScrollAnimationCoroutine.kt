package unnamed

/**
 * Coroutine body that animates a scroll from 0 to the distance derived from offset, reporting
 * steps through progress.
 */
public final class ScrollAnimationCoroutine(
    public val logic: ScrollLogic,
    public val offset: Long,
    public val progress: FloatBox,
    completion: CoroutineContinuation?
) : CoroutineLambda(2, completion), TwoArgLambda {
    public var started: Boolean = false
    public var scope: Any? = null

    override fun invoke(o: Any?, o1: Any?): Any? {
        val scrollScope = o as ScrollingScope
        return (create(o1 as CoroutineContinuation, scrollScope) as ScrollAnimationCoroutine).invokeSuspend(UnitValue.INSTANCE)
    }

    override fun create(completion: CoroutineContinuation?, value: Any?): CoroutineContinuation {
        val offset = this.offset
        val progress = this.progress
        val coroutine = ScrollAnimationCoroutine(logic, offset, progress, completion)
        // The scrolling scope arrives as the create value and is stashed here for invokeSuspend to
        // read back.
        coroutine.scope = value
        return coroutine
    }

    override fun invokeSuspend(result: Any?): Any? {
        val started = this.started
        if (started) {
            if (!started) {
                Failures.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val scope = this.scope as ScrollingScope
            val offset = this.offset
            val logic = this.logic
            val distance = logic.offsetToFloat(offset)
            val step = ScrollLambda(progress, logic, scope, 12.toByte())
            // Set before suspending so a resume takes the started branch and only checks the
            // result.
            this.started = true
            val o1: Any? = AnimationUtils.animate(0.0f, distance, null, step, this, 12)
            val suspended: Any = CoroutineState.COROUTINE_SUSPENDED
            if (o1 === suspended) {
                return suspended
            }
        }
        return UnitValue.INSTANCE
    }
}
