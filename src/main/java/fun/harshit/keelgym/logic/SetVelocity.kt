package `fun`.harshit.keelgym.logic

import kotlinx.serialization.Serializable

/**
 * A finished set's tracking result. MCV figures are taken from the reps' mcv
 * values; peak is the highest pcv of any rep.
 */
@Serializable
data class SetVelocity(
    val reps: List<RepMetric> = emptyList(),
    val velocityLossPct: Double = 0.0,
    val fps: Double = 0.0,
    val plateMm: Double = 450.0,
    val scaleMmPerPx: Double = 0.0,
    val sessionId: String = "",
) {
    val bestMcv: Double get() = reps.maxOfOrNull { it.mcv } ?: 0.0
    /**
     * Empty reps give 0 rather than NaN, which average() returns for an empty list; mcv values 0.5
     * and 0.7 give 0.6.
     */
    val meanMcv: Double get() = if (reps.isEmpty()) 0.0 else reps.map { it.mcv }.average()
    /** Highest pcv across all reps, or 0 when there are none. */
    val peak: Double get() = reps.maxOfOrNull { it.pcv } ?: 0.0
}
