package unnamed

import com.quararex.dhizuku.ui.activity.RequestPermissionActivity
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

/**
 * Coroutine body that counts a fifteen-step countdown into the activity's UI state, one step per
 * second.
 */
class PermissionRequestTimer(
    val activity: RequestPermissionActivity
) {
    // Counts down one tick per second; when done, finishes the activity unless the state flag is already set.
    suspend operator fun invoke() {
        // Fifteen one-second ticks, so the countdown runs from 14 down to 0.
        val limit = 15
        for (i in 0 until limit) {
            delay(1000.milliseconds)
            // The displayed count is 14 - i, so the last tick (i = 14) shows 0.
            activity.state = activity.state.copy(countdown = 14 - i)
        }
        // Finishes only if the user has not dismissed the request; otherwise the activity is left
        // open.
        if (!activity.state.userDismissed) {
            activity.state = activity.state.copy(granted = false, userDismissed = true)
            activity.finish()
        }
    }
}
