package `fun`.harshit.keelgym.logic

import kotlinx.serialization.Serializable

/**
 * One form fault found in an exercise, serializable so it can be stored and passed around.
 *
 * [code] is the rule that fired, [rep] the rep it happened on, [cue] the short feedback line and
 * [text] the longer sentence. [points] is the weight of the fault, [t] the time it was seen and
 * [value] the measured metric value. [lowConf] marks evidence of low confidence, [frame] is the
 * evidence frame (empty when there is none) and [pose] the pose data it was judged from. The fields
 * from [t] on are optional and fall back to their defaults when missing.
 */
@Serializable
data class FormIssue(
    val code: String,
    val rep: Int,
    val cue: String,
    val text: String,
    val points: Int,
    val t: Double = 0.0,
    val value: Double = 0.0,
    val lowConf: Boolean = false,
    val frame: String = "",
    val pose: List<Float> = emptyList(),
)
