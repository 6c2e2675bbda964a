/*
 * Records one serializable intake of a substance; only id, substanceId and enteredAt are required,
 * so a bare entry defaults to status TAKEN with USER_REPORT provenance.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.Serializable

@Serializable
data class IntakeEvent(
    val id: String,
    val substanceId: String,
    val status: IntakeStatus = IntakeStatus.TAKEN,
    val actualAmount: Double? = null,
    val unit: String? = null,
    val administeredAt: Long? = null,
    val enteredAt: Long,
    val route: String? = null,
    val provenance: Provenance = Provenance.USER_REPORT,
    val notes: String = "",
)
