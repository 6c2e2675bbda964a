/*
 * Serializable processing state written as snake_case strings, with INSUFFICIENT_DATA kept apart
 * from FAILED.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ProcessingStatus {
    @SerialName("queued") QUEUED,
    @SerialName("running") RUNNING,
    @SerialName("succeeded") SUCCEEDED,
    @SerialName("insufficient_data") INSUFFICIENT_DATA,
    @SerialName("failed") FAILED,
}
