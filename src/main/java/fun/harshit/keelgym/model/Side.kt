/*
 * Side values, each serialized under the lowercase string in its SerialName.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class Side {
    @SerialName("both") BOTH,
    @SerialName("left") LEFT,
    @SerialName("right") RIGHT,
}
