package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock

// Runs the body on the receiver while holding the holder's mutex as a new owner with the given priority.
fun <R> scopedSuspendTask(
    priority: Priority,
    holder: PriorityMutex,
    body: suspend (MutationReceiver) -> R,
    receiver: MutationReceiver
): suspend CoroutineScope.() -> R = {
    val token = MutexOwner(priority, coroutineContext[Job]!!)
    holder.takeOver(token)
    val lock = holder.mutex
    lock.withLock {
        // The body runs only after the mutex is acquired, so a new owner's takeOver happens before
        // it waits for the previous holder.
        try {
            body(receiver)
        } finally {
            // Clears the owner only if it is still this token, so a later owner that took over is
            // never cleared.
            holder.current.compareAndSet(token, null)
        }
    }
}
