package `fun`.harshit.keelgym.logic.spec.logging

import `fun`.harshit.keelgym.model.SetRecord

/** Outcome of validating and committing one set-logging or edit request. */
sealed class LogResult {
    /** Saved. [replayed] marks a request that had already been committed. */
    data class Saved(val set: SetRecord, val replayed: Boolean) : LogResult()
    /** An input problem the user can correct. */
    data class Invalid(val message: String) : LogResult()
    /** A write targeted a row whose revision no longer matches. */
    data class Conflict(val currentRevision: Int, val message: String) : LogResult()
    /** Unexpected storage failure. */
    data class Failed(val message: String) : LogResult()
}
