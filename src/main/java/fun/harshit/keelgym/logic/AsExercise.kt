package `fun`.harshit.keelgym.logic

class AsExercise(
    val name: String,
    val sets: List<AsSet>,
    val notes: String,
    val restSec: Int?,
    // Optional bar setting; applied to the template exercise on import.
    val bar: BarSetting? = null,
)
