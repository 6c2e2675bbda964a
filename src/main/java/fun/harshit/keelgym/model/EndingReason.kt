/*
 * Lists reasons an effort can end, from reaching the target through failure, pain or a voluntary
 * stop; kotlinx serialization writes each value as its lowercase snake_case SerialName.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class EndingReason {
    @SerialName("target_reached") TARGET_REACHED,
    @SerialName("reported_muscular_failure") REPORTED_MUSCULAR_FAILURE,
    @SerialName("technique_limit") TECHNIQUE_LIMIT,
    @SerialName("control_concern") CONTROL_CONCERN,
    @SerialName("pain") PAIN,
    @SerialName("voluntary_stop") VOLUNTARY_STOP,
    @SerialName("unknown") UNKNOWN,
}
