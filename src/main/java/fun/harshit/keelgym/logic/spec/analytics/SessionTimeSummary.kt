package `fun`.harshit.keelgym.logic.spec.analytics

/**
 * Sessions without an end are counted in missingEnd, not plotted.
 */
data class SessionTimeSummary(
    val points: List<SessionTimePoint>,
    /** Median duration in minutes. */
    val medianMinutes: Double?,
    /** Longest duration in minutes. */
    val longestMinutes: Double?,
    /** Number of sessions left out for a missing end. */
    val missingEnd: Int,
)
