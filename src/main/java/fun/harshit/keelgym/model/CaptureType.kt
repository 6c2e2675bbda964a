/*
 * Enumerates the capture kinds, serialized under lowercase snake_case names such as
 * "point_samples".
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CaptureType {
    @SerialName("video") VIDEO,
    @SerialName("point_samples") POINT_SAMPLES,
    @SerialName("both") BOTH
}
