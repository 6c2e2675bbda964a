/*
 * Describes one planned supplement as a name with optional dose and time text, serializable with
 * kotlinx.serialization.
 */
package `fun`.harshit.keelgym.logic

import kotlinx.serialization.Serializable

/**
 * Input that leaves out doseText or time decodes with empty strings.
 */
@Serializable
data class PlannedSupplement(
    val name: String,
    val doseText: String = "",
    val time: String = "",
)
