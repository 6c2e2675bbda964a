/*
 * Holds one serializable side-effect record: a symptom, a timestamp, and a severity that defaults
 * to 1, optionally tied to a dose id.
 */
package `fun`.harshit.keelgym.health

import kotlinx.serialization.Serializable

@Serializable
data class SideEffect(
    val id: String,
    val at: Long,
    val symptom: String,
    val severity: Int = 1,
    val notes: String = "",
    val doseId: String = "",
)
