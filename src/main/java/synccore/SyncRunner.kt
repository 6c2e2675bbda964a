package synccore

import eventstore.DefaultEventStore
import java.util.concurrent.atomic.AtomicBoolean
import syncdb.SyncDatabase

/** Uploads the queued events of [store] to [api] in batches, oldest first. */
class SyncRunner(
    private val store: DefaultEventStore,
    private val db: SyncDatabase,
    private val appId: String,
    private val deviceId: () -> String,
    private val api: SyncApi,
) {
    /** [busy]: events are still queued (another run holds the runner, an upload failed, or a single batch left more). */
    class Result(val busy: Boolean)

    private val running = AtomicBoolean(false)

    /** One batch of up to [batch] events, or batch after batch until the queue is empty when [all]. */
    fun sync(all: Boolean, batch: Int): Result {
        if (SyncRuntime.disabled) return Result(false)
        if (!running.compareAndSet(false, true)) return Result(true)
        try {
            while (true) {
                val events = store.pending(batch)
                if (events.isEmpty()) return Result(false)
                val code = api.upload(appId, deviceId(), events)
                if (code !in 200..299) {
                    // No token or no connection is not a failed upload; the events wait either way.
                    if (code != 0) store.markFailed(events.map { it.id })
                    return Result(true)
                }
                store.markSent(events.map { it.id }, System.currentTimeMillis())
                if (!all) return Result(store.stats().pending > 0)
            }
        } finally {
            running.set(false)
        }
    }
}
