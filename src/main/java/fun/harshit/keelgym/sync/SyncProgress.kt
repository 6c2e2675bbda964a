package `fun`.harshit.keelgym.sync

/** Resumable upload cursors, keyed by source. */
interface SyncProgress {
    /**
     * One cursor per source; an upload resumes from the key last stored with setCursor.
     */
    fun cursor(source: String): String?
    fun setCursor(source: String, key: String?)
}
