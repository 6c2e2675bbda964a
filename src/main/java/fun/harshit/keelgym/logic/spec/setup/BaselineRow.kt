package `fun`.harshit.keelgym.logic.spec.setup

/** A baseline rendered for the setup screen. */
data class BaselineRow(
    val id: String,
    val exerciseId: String,
    val title: String,
    val loads: String,
    val reps: String,
    val sets: String,
    val kindLabel: String?,
    val uncertainty: String?,
    val notes: String,
    val approximate: Boolean,
)
