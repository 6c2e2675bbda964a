package `fun`.harshit.keelgym.sync

/**
 * Puts every record of each source into the event store, resuming each source after the record
 * its cursor names. Every [CHUNK] records the cursor is saved; while more than [HIGH] events wait
 * in the store, [step] drains a batch and [sleep] waits between tries. A source that fails to list
 * or a queue that stays full ends the run incomplete, to be resumed next time.
 */
class BackfillRunner(
    private val sources: List<BackfillSource>,
    private val progress: SyncProgress,
    private val put: (SyncRec) -> Unit,
    private val step: () -> Unit,
    private val pending: () -> Int,
    private val sleep: suspend (Long) -> Unit,
) {
    class Result(val complete: Boolean)

    suspend fun run(): Result {
        for (s in sources) {
            val recs = runCatching { s.records() }.getOrElse { return Result(false) }
            val cur = progress.cursor(s.name)
            // A cursor naming no current record starts the source over; the store drops repeats.
            val from = if (cur == null) 0 else recs.indexOfFirst { key(it) == cur } + 1
            for (i in from until recs.size) {
                put(recs[i])
                if ((i + 1 - from) % CHUNK == 0 || i == recs.size - 1) {
                    progress.setCursor(s.name, key(recs[i]))
                    if (!drain()) return Result(false)
                }
            }
        }
        return Result(true)
    }

    /** Drains while the queue is over [HIGH]; false when it stays over after [TRIES] steps. */
    private suspend fun drain(): Boolean {
        var tries = 0
        while (pending() > HIGH) {
            if (++tries > TRIES) return false
            step()
            if (pending() > HIGH) sleep(WAIT_MS)
        }
        return true
    }

    private fun key(r: SyncRec) = "${r.kind}:${r.id}:${r.version}"

    companion object {
        const val CHUNK = 200
        const val HIGH = 2_000
        const val TRIES = 20
        const val WAIT_MS = 1_000L
    }
}
