/*
 * Records one dose of a compound at time at; when decoding, only id, compoundId and at are
 * required.
 */
package `fun`.harshit.keelgym.health

import kotlinx.serialization.Serializable

@Serializable
data class Dose(
    val id: String,
    val compoundId: String,
    val vialId: String = "",
    val amount: Double = 0.0,
    val unit: String = "mg",
    val route: String = "IM",
    val at: Long,
    val site: String = "",
    val notes: String = "",
)
