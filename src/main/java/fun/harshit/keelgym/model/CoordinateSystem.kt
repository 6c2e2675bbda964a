/*
 * Names three coordinate spaces; serialization writes each under its snake_case SerialName, not
 * the constant name.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CoordinateSystem {
    @SerialName("pixels") PIXELS,
    @SerialName("normalized_image") NORMALIZED_IMAGE,
    @SerialName("metres") METRES
}
