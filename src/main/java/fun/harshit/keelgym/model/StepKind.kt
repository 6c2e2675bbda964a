/*
 * Step kinds, serialized as the lowercase names training and rest.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class StepKind {
    @SerialName("training") TRAINING,
    @SerialName("rest") REST,
}
