package `fun`.harshit.keelgym.capture

/**
 * Observation state tokens for a tracked sample. Only [OBSERVED] and [INTERPOLATED]
 * samples carry a position.
 */
object CaptureObs {
    const val OBSERVED = "observed"
    const val INTERPOLATED = "interpolated"
    /**
     * Occluded, lost and any unrecognised token all report no position.
     */
    const val OCCLUDED = "occluded"
    const val LOST = "lost"

    /** True if [state] carries a position. */
    fun hasPosition(state: String): Boolean = state == OBSERVED || state == INTERPOLATED
}
