/*
 * Builds a pointer handler that waits for a down event of type 1 or 3. If no up arrives before the
 * long-press timeout, it launches the callback in the given scope, then consumes the later up.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

fun longPressDetector(
    scope: CoroutineScope,
    config: LongPressConfig
): suspend PointerScope.() -> Unit = detect@{
    val pressed = MutableStateFlow(false)
    val startTime = viewConfiguration.longPressTimeoutMillis
    val currentState = PointerPass.Initial

    val down = awaitDown()
    // Only pointer types 1 and 3 are handled.
    if (down.type.toInt() != 1 && down.type.toInt() != 3) {
        return@detect
    }

    try {
        try {
            withTimeout(startTime) { awaitUp(currentState) }
        } catch (e: PointerTimeoutException) {
            scope.launch { config.onLongPress(pressed) }
            awaitUp(currentState)?.consume()
        }
    } finally {
        // The finally block resets pressed on every exit, including a timeout or cancellation.
        pressed.value = false
    }
}
