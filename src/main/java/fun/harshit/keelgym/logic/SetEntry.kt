package `fun`.harshit.keelgym.logic

import kotlinx.serialization.Serializable

/**
 * Every field but id has a default, so decoding input that omits them still succeeds; unrecorded
 * metrics stay null.
 */
@Serializable
data class SetEntry(
    val id: String,
    val type: String = "working",
    val weight: Double? = null,
    val reps: Int? = null,
    val timeSec: Int? = null,
    val distM: Double? = null,
    val rpe: Double? = null,
    val rir: Int? = null,
    val tempo: String? = null,
    val side: String = "both",
    val note: String = "",
    val done: Boolean = false,
    val doneAt: Long = 0,
    // Rest in seconds; null when not measured.
    val restSec: Int? = null,
    // Bar speed for this set; null when not recorded.
    val velocity: SetVelocity? = null,
    // Form data for this set; null when not recorded.
    val form: SetForm? = null
)
