/*
 * Serializable three-state prescription flag; UNKNOWN stays distinct from an explicit
 * NOT_PRESCRIBED.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PrescriptionStatus {
    @SerialName("unknown") UNKNOWN,
    @SerialName("prescribed") PRESCRIBED,
    @SerialName("not_prescribed") NOT_PRESCRIBED,
}
