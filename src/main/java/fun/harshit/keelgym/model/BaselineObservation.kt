/*
 * Holds one reported baseline performance for an exercise (loads, rep range, sets, set kind and
 * where the report came from), so it can be serialized and read back.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.Serializable

/**
 * The generated serializer lets input omit any property that has a default, and that property then
 * takes its default value.
 */
@Serializable
data class BaselineObservation(
    val id: String,
    val exerciseId: String,
    val label: String = "",
    val provenance: Provenance = Provenance.USER_REPORT,
    val loads: List<Load> = emptyList(),
    val loadShape: LoadShape = LoadShape.SINGLE,
    val approximate: Boolean = false,
    val repsMin: Int? = null,
    val repsMax: Int? = null,
    val repsPerSide: Boolean = false,
    val setsReported: Int? = null,
    val setKind: SetKind = SetKind.WORKING,
    val uncertainty: String? = null,
    val notes: String = "",
    val observedAt: Long? = null,
)
