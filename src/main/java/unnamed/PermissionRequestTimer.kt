package unnamed

import com.quararex.dhizuku.ui.activity.RequestPermissionActivity

/**
 * Coroutine body that counts a fifteen-step countdown into the activity's UI state, one step per
 * second.
 */
public final class PermissionRequestTimer(
    public val activity: RequestPermissionActivity,
    completion: CoroutineContinuation?
) : CoroutineLambda(2, completion), TwoArgLambda {
    public var limit: Byte = 0
    public var index: Int = 0
    public var tickIndex: Int = 0
    public lateinit var target: RequestPermissionActivity
    public var started: Boolean = false

    override fun invoke(o: Any?, o1: Any?): Any? {
        val scope = o as LaunchScope
        return (create(o1 as CoroutineContinuation, scope) as PermissionRequestTimer).invokeSuspend(UnitValue.INSTANCE)
    }

    override fun create(completion: CoroutineContinuation?, value: Any?): CoroutineContinuation {
        return PermissionRequestTimer(activity, completion)
    }

    // Counts down one tick per second; when done, finishes the activity unless the state flag is already set.
    override fun invokeSuspend(result: Any?): Any? {
        val started = this.started
        val activity = this.activity
        val limit: Byte
        val target: RequestPermissionActivity
        var i: Int
        if (started) {
            if (!started) {
                Failures.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            val tickIndex = this.tickIndex
            val index = this.index
            limit = this.limit
            target = this.target
            ResultChecks.throwOnFailure(result)
            RequestPermissionActivity.Companion
            // Resumed after a delay: publish the remaining count for the tick that just elapsed,
            // e.g. tickIndex 0 gives 14.
            target.setState(PermissionUiState.`copy$default`(target.getState(), 0, false, null, null, 14 - tickIndex, false, 111))
            i = index + 1
        } else {
            ResultChecks.throwOnFailure(result)
            i = 0
            // Fifteen one-second ticks, so the countdown runs from 14 down to 0.
            limit = 15
            target = activity
        }
        var a: Any?
        while (true) {
            a = UnitValue.INSTANCE
            if (i >= limit) {
                break
            }
            Duration.Companion
            val duration = CoroutineUtils.toDuration(1000, DurationUnit.MILLISECONDS)
            // All loop state is saved into fields before suspending so a resume can rebuild it
            // from the started branch.
            this.target = target
            this.limit = limit
            this.index = i
            this.tickIndex = i
            this.started = true
            val o1: Any? = DelayUtils.delay(DelayUtils.toDelayMillis(duration), this)
            val suspended: Any = CoroutineState.COROUTINE_SUSPENDED
            if (o1 === suspended) {
                a = o1
            }
            if (a === suspended) {
                return suspended
            }
            RequestPermissionActivity.Companion
            // The displayed count is 14 - i, so the last tick (i = 14) shows 0.
            target.setState(PermissionUiState.`copy$default`(target.getState(), 0, false, null, null, 14 - i, false, 111))
            i++
        }
        RequestPermissionActivity.Companion
        // Finishes only if the user has not dismissed the request; otherwise the activity is left
        // open.
        if (!activity.getState().userDismissed) {
            activity.setState(PermissionUiState.`copy$default`(activity.getState(), 0, false, null, null, 0, true, 93))
            activity.finish()
        }
        return a
    }
}
