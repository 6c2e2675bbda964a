/*
 * A kotlinx-serializable record of one proposed item, built from strings, time and day numbers and
 * a state; every field except id has a default, so input lacking them still decodes.
 */
package `fun`.harshit.keelgym.health

import kotlinx.serialization.Serializable

@Serializable
data class ProposalItem(
    val id: String,
    val kind: String = "note",
    val name: String = "",
    val dose: String = "",
    val route: String = "",
    val form: String = "",
    val schedule: String = "",
    val text: String = "",
    val times: List<Int> = emptyList(),
    val days: Int = 127,
    val everyN: Int = 0,
    val startDay: Long = 0L,
    val endDay: Long = 0L,
    val state: String = "pending",
)
