/*
 * Enumerates origins of data; each constant serializes under its snake_case name, not its Kotlin
 * identifier.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class Provenance {
    @SerialName("user_report") USER_REPORT,
    @SerialName("session_log") SESSION_LOG,
    @SerialName("imported") IMPORTED,
    @SerialName("assistant") ASSISTANT,
}
