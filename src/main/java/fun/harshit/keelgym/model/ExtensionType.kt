/*
 * Extension kinds, each serialized by its snake_case SerialName, so constants can be renamed
 * without breaking stored data.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ExtensionType {
    @SerialName("partials") PARTIALS,
    @SerialName("drop_stage") DROP_STAGE,
    @SerialName("subsequent_exercise") SUBSEQUENT_EXERCISE,
    @SerialName("failed_attempt") FAILED_ATTEMPT,
}
