/*
 * One serializable lab test result, with value and unit required and range and date optional.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.Serializable

@Serializable
data class LabObservation(
    val test: String,
    val value: Double,
    val unit: String,
    val referenceRange: String? = null,
    val date: String? = null,
)
