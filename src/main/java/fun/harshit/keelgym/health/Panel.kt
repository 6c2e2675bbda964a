package `fun`.harshit.keelgym.health

import kotlinx.serialization.Serializable

/** A labs panel: a dated set of marker values. */
@Serializable
data class Panel(
    val id: String,
    val at: Long,
    val lab: String = "",
    val fasted: Boolean = false,
    val notes: String = "",
    /** markerKey → value (see [MarkerDef]). */
    val results: Map<String, Double> = emptyMap(),
)
