/*
 * Serializable labelled span from startDay to endDay, with kind defaulting to custom.
 */
package `fun`.harshit.keelgym.health

import kotlinx.serialization.Serializable

@Serializable
data class Phase(
    val label: String, val kind: String = "custom",
    val startDay: Long, val endDay: Long, val notes: String = "",
)
