package `fun`.harshit.keelgym.health

import kotlinx.serialization.Serializable

/** A tracked compound with its concentration, route and schedule details. */
@Serializable
data class Compound(
    val id: String,
    val name: String,
    val cls: String = "",
    val form: String = "",
    val conc: Double = 0.0,
    val concUnit: String = "mg/mL",
    val route: String = "IM",
    val schedule: String = "",
    val notes: String = "",
    val archived: Boolean = false,
    val origin: String = "",
)
