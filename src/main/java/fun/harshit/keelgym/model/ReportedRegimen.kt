/*
 * Serializable record whose kind defaults to REPORTED and whose other fields default to null, so
 * any of them may be left out.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.Serializable

@Serializable
data class ReportedRegimen(
    val kind: RegimenKind = RegimenKind.REPORTED,
    val amount: Double? = null,
    val unit: String? = null,
    val intervalDays: Double? = null,
    val note: String? = null,
)
