/*
 * Serializable range choices, encoded as the lowercase names set by SerialName.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PartialRange {
    @SerialName("top")
    TOP,

    @SerialName("middle")
    MIDDLE,

    @SerialName("bottom")
    BOTTOM,

    @SerialName("custom")
    CUSTOM,

    /**
     * Ordinary entry; by default, decoding an unlisted string throws rather than landing here.
     */
    @SerialName("unknown")
    UNKNOWN,
}
