package `fun`.harshit.keelgym.logic

import kotlinx.serialization.Serializable

/**
 * One recorded set: the bar path, per-rep metrics and rep ranges.
 */
@Serializable
data class BarSession(
    val id: String,
    val at: Long,
    val exerciseId: String = "",
    val loadKg: Double = 0.0,
    val label: String = "",
    val plateMm: Double = 450.0,
    val fps: Double = 0.0,
    val scaleMmPerPx: Double = 0.0,
    val frameW: Int = 0,
    val frameH: Int = 0,
    val path: List<Float> = emptyList(),
    val reps: List<RepMetric> = emptyList(),
    val velocityLossPct: Double = 0.0,
    val repRanges: List<Int> = emptyList(),
    val workoutId: String = "",
    val setId: String = "",
    val lostFrames: Int = 0,
    val frames: Int = 0,
    val updatedAt: Long = 0L,
    // -1 = unscored
    val quality: Int = -1,
    val qualityFixes: List<String> = emptyList(),
    // null = not analyzed
    val form: SetForm? = null,
)
