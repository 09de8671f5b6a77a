/*
 * Builds a suspend task that runs an action on a connection's raw handle, either directly or
 * inside a transaction whose mode depends on the two flags. For an immediate transaction opened as
 * the outermost one, it syncs the tracker before the transaction, then queues a background refresh
 * afterwards.
 */
package unnamed

import kotlinx.coroutines.launch

fun <R> deferrableTask(
    provider: Database,
    action: (RawConnection) -> R,
    deferImmediate: Boolean,
    deferDeferred: Boolean
): suspend (Connection) -> R = { connection ->
    if (!deferImmediate) {
        action(connection.unwrap())
    } else {
        val deferralMode = if (deferDeferred) TransactionMode.DEFERRED else TransactionMode.IMMEDIATE

        // The inTransaction check makes nested calls skip the sync, so it runs only when this call
        // opens the outermost transaction.
        if (!deferDeferred && !connection.inTransaction()) {
            val tracker = provider.tracker
            ensureOpen(tracker.store)
            tracker.synchronizer.sync()
        }
        val result = connection.withTransaction(deferralMode) { action(it.unwrap()) }
        // A deferred task returns right away.
        if (!deferDeferred && !connection.inTransaction()) {
            val tracker = provider.tracker
            if (!tracker.store.status.closed.get()) {
                val synchronizer = tracker.synchronizer
                val observer = tracker.observer
                // While pending is already true, further calls launch no new refresh.
                if (synchronizer.pending.compareAndSet(false, true)) {
                    synchronizer.host.coroutineScope.launch(
                        SilentExceptionHandler(SilentExceptionHandler.Key)
                    ) {
                        synchronizer.refresh(observer)
                    }
                }
            }
        }
        result
    }
}
