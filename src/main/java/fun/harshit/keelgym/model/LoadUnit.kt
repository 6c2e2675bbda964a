/*
 * Units a load can be measured in, serialized as lowercase strings such as "kg".
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class LoadUnit {
    @SerialName("kg")
    KG,
    @SerialName("lb")
    LB,
    @SerialName("plates")
    PLATES,
    @SerialName("unknown")
    UNKNOWN,
}
