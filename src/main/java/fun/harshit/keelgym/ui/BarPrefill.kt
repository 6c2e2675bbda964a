package `fun`.harshit.keelgym.ui

/** Pre-selection for the bar-analysis setup screen. */
object BarPrefill {
    /** If set, BarSetup starts with this exercise chosen (when it exists in the catalogue). */
    var exerciseId: String? = null

    /** If set, the load field starts with this weight (kg). */
    var loadKg: Double? = null
}
