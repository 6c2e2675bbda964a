/*
 * A serializable record of body and health readings for an id and date; every other field defaults
 * to null, empty or blank, so partial JSON still decodes.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.Serializable

@Serializable
data class WellbeingEvent(
    val id: String,
    val date: String,
    val bodyWeightKg: Double? = null,
    val sleepHours: Double? = null,
    val sorenessByArea: Map<String, Int> = mapOf(),
    val energy: Int? = null,
    val pain: List<PainNote> = listOf(),
    val limitations: String? = null,
    val bloodPressure: BloodPressure? = null,
    val labs: List<LabObservation> = listOf(),
    val note: String = "",
)
