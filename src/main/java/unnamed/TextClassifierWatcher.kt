/*
 * Builds a task that, under the holder's mutex, reuses a live classifier or creates one within a
 * limit of 300. It then runs the action with a limit of 200, outside the lock.
 */
package unnamed

import android.view.textclassifier.TextClassifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

fun <R> textClassifierTask(
    owner: TextClassifierHolder,
    action: suspend (TextClassifier) -> R
): suspend CoroutineScope.() -> R = {
    val lock = owner.mutex
    val classifier = lock.withLock {
        // Reuse the current classifier unless it is missing or destroyed.
        val current = owner.classifier
        if (current != null && !current.isDestroyed) {
            current
        } else {
            toTextClassifier(runWithTimeout(300L) { owner.createClassifier() })
        }
    }

    runWithTimeout(200L) { action(classifier) }
}
