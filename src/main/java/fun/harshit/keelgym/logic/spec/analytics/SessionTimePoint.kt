package `fun`.harshit.keelgym.logic.spec.analytics

/** One session's duration at its point in time. */
data class SessionTimePoint(
    val sessionId: String,
    val at: Long,
    val title: String,
    /** Raw minutes. */
    val minutes: Double,
)
