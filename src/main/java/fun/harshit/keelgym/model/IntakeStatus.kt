/*
 * Lists the four intake outcomes; each serializes under its lowercase SerialName, so renaming a
 * constant leaves the encoded data unchanged.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class IntakeStatus {
    @SerialName("taken") TAKEN,
    @SerialName("missed") MISSED,
    @SerialName("skipped") SKIPPED,
    @SerialName("unknown") UNKNOWN,
}
