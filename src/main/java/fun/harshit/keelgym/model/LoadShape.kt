/*
 * Tells whether a load is one value, a range or a series of drop stages.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class LoadShape {
    @SerialName("single") SINGLE,
    @SerialName("range") RANGE,
    @SerialName("drop_stages") DROP_STAGES,
}
