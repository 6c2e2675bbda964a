package `fun`.harshit.keelgym.export

/**
 * The sync state that [SyncStatusLogic] turns into status text.
 */
data class SyncSnapshot(
    val enabled: Boolean,
    val syncing: Boolean,
    /** Changes saved on this phone that the server does not have yet. */
    val pending: Int,
    /** Epoch millis of the last successful sync, 0 when there never was one. */
    val lastOkAt: Long,
    /** Raw message from the last failed sync, null when the last one worked. */
    val failure: String?,
    /** Epoch millis, for the "12 min ago" wording. */
    val now: Long,
    /** Whether private health records are synced too. */
    val healthSyncOn: Boolean = false,
    /** Number of private records kept on this phone. */
    val privateLocalOnly: Int = 0,
    val openConflicts: Int = 0,
)
