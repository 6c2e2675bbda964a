package `fun`.harshit.keelgym.logic.spec.analytics

import `fun`.harshit.keelgym.model.Load
import `fun`.harshit.keelgym.model.Side

/** Advice for one position of an exercise. */
data class PositionAdvice(
    val position: Int,
    val side: Side,
    /** The load to use for this position. */
    val load: Load?,
    val reps: Int?,
    /** True when this position is ready to move on. */
    val ready: Boolean,
    /** Human-readable reason. */
    val note: String?,
    /** Suggested next load value, if any. */
    val nextLoadValue: Double?,
)
