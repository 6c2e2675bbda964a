package `fun`.harshit.keelgym.health.spec

// Intake counts with the latest taken time and an optional adherence percentage.
data class IntakeSummary(
    val taken: Int, // count
    val missed: Int, // count
    val skipped: Int, // count
    val unknown: Int, // count
    val lastTakenAt: Long?,
    val adherencePercent: Double?,
) {
    /**
     * Sums all four counts, so 3 taken, 1 missed, 0 skipped and 2 unknown give 6.
     */
    val total: Int get() = taken + missed + skipped + unknown
}
