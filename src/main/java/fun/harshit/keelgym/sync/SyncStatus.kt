/*
 * Formats the one-line sync summary shown in settings, including a compact elapsed-time string.
 */
package `fun`.harshit.keelgym.sync

internal object SyncStatus {

    /**
     * Clamps negatives to 0 and truncates: 100 s gives 1m, 5400 s gives 1h, and 36 h gives 1d.
     */
    fun ago(ms: Long): String {
        val s = (ms / 1000).coerceAtLeast(0L)
        val (n, unit) = when {
            s < 90 -> s to "s"
            s < 90 * 60 -> s / 60 to "m"
            s < 36 * 3600 -> s / 3600 to "h"
            else -> s / 86_400 to "d"
        }
        return "$n$unit"
    }

    /** One-line summary of the sync state. */
    fun line(
        enabled: Boolean,
        hasToken: Boolean,
        queued: Int,
        sent: Long,
        failed: Long,
        lastUploadAt: Long,
        backfillPending: Boolean,
        now: Long,
    ): String {
        // When disabled this returns at once. Otherwise parts join with " · ", for example "3
        // queued, 10 sent, 0 failed · last upload 2m ago".
        if (!enabled) return "Off. Nothing is sent."
        val parts = mutableListOf<String>()
        if (!hasToken) parts += "Waiting for the server token (open Study Home once)"
        parts += "$queued queued, $sent sent, $failed failed"
        parts += if (lastUploadAt > 0) "last upload " + ago(now - lastUploadAt) + " ago" else "no upload yet"
        if (backfillPending) parts += "sending existing data"
        return parts.joinToString(" · ")
    }
}
