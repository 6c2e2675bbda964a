package `fun`.harshit.keelgym.logic

import kotlinx.serialization.Serializable

/**
 * One exercise inside a template: which exercise, its planned sets, its circuit group,
 * an optional rest, a note, a progression rule and the bar setting.
 *
 * Every field but [exerciseId] has a default, so a saved template that lacks
 * `sets`/`group`/`restSec`/`note`/`progression`/`bar` still loads with the defaults below.
 */
@Serializable
data class TemplateExercise(
    val exerciseId: String,
    val sets: List<PlanSet> = listOf(PlanSet()),
    val group: Int = 0,
    val restSec: Int? = null,
    val note: String = "",
    /** Progression rule for this exercise. */
    val progression: Progression = Progression(),
    /** Bar setting for this exercise. */
    val bar: BarSetting = BarSetting(),
)
