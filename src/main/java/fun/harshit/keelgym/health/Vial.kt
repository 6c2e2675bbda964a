package `fun`.harshit.keelgym.health

import kotlinx.serialization.Serializable

/**
 * A vial in the health inventory.
 */
@Serializable
data class Vial(
    val id: String,
    val compoundId: String,
    val label: String = "",
    val lot: String = "",
    /** concentration. */
    val conc: Double = 0.0,
    val volTotal: Double = 0.0,
    val volRemaining: Double = 0.0,
    val openedDay: Long = 0,
    val expiresDay: Long = 0,
    val source: String = "",
    val lowAt: Double = 0.0,
    val closed: Boolean = false,
    val photo: String = ""
)
