/*
 * Fixes the allowed substance statuses and their lowercase serialized names.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SubstanceStatus {
    /**
     * Decoding any other status name fails.
     */
    @SerialName("current") CURRENT,
    @SerialName("considering") CONSIDERING,
    @SerialName("planned") PLANNED,
    @SerialName("stopped") STOPPED,
    @SerialName("unknown") UNKNOWN,
}
