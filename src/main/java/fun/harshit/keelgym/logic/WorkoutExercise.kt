/*
 * Serializable value holding an exercise entry's sets, group number, optional rest override, note
 * and bar setting.
 */
package `fun`.harshit.keelgym.logic

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be absent from decoded input, and then take those default values.
 */
@Serializable
data class WorkoutExercise(
    val id: String,
    val exerciseId: String,
    val sets: List<SetEntry> = emptyList(),
    val group: Int = 0,
    val restOverride: Int? = null,
    val note: String = "",
    val bar: BarSetting = BarSetting()
)
