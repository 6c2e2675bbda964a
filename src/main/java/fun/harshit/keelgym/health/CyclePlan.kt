/*
 * Serializable plan with a start day and phase list; decoding requires only id, name and startDay.
 */
package `fun`.harshit.keelgym.health

import kotlinx.serialization.Serializable

@Serializable
data class CyclePlan(
    val id: String,
    val name: String,
    val startDay: Long,
    val phases: List<Phase> = emptyList(),
    val notes: String = "",
    val origin: String = "",
)
