package `fun`.harshit.keelgym.logic

/** Trash timing constants. */
object TrashPolicy {
    /** Window during which a pending delete can be undone. */
    const val UNDO_MS: Long = 8_000L
    /** Delay before a pending delete commits; slightly longer than [UNDO_MS]. */
    const val COMMIT_MS: Long = 8_500L
    /** How long deleted items are kept (30 days). */
    const val RETENTION_MS: Long = 30L * 24 * 60 * 60 * 1000L
}
