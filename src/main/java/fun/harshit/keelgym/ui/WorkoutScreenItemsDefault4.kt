package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Exercise
import `fun`.harshit.keelgym.logic.WorkoutExercise
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.ui.AppShapes
import app.ui.AppTheme
import app.ui.ListModifiers
import app.ui.UiComponents
import e0.c_2
import kotlin.jvm.internal.Lambda

class WorkoutScreenItemsDefault4(
    private val items: List<WorkoutExercise>,
    private val selectedDelegate: MutableState<String?>,
    private val sel: WorkoutExercise?
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // Without caller bits for scope, they are set here: 4 means changed, 2 unchanged.
        if ((changed and 6) == 0) {
            dirty = changed or (if (composer.changed(scope)) 4 else 2)
        }
        // Likewise for index: 32 means changed, 16 unchanged.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The mask 0x93 equal to 146 holds only when scope and index are both unchanged; only then
        // may the row be skipped.
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val exercise = items[index]
        composer.startReplaceGroup(-954753969)
        val info: Exercise? = Repo.exercises[exercise.exerciseId]
        val title = Repo.name(exercise.exerciseId)
        val doneCount = exercise.sets.count { it.done }
        // For example, 2 of 5 sets done in group 1 give "2/5 sets · superset " plus
        // groupLetter(1); group 0 adds no superset text.
        val subtitle = "$doneCount/${exercise.sets.size} sets" +
            (if (exercise.group != 0) " \u00b7 superset " + groupLetter(exercise.group) else "")
        var modifier = ListModifiers.itemModifier(scope)
        // Highlight the selected exercise
        if (exercise.id == sel?.id) {
            modifier = modifier.background(AppTheme.current().accent.copy(alpha = 0.14f), AppShapes.row)
        }
        val leading = c_2.d(-8372967, WorkoutScreenLambda7_2_1_1_1_4_3(exercise, sel), composer)

        composer.startReplaceGroup(-862074251)
        // Also keyed on the exercise instance, so the handler never keeps the id of an exercise
        // that was previously at this index.
        val selectChanged = composer.changed(selectedDelegate) or composer.changedInstance(exercise)
        var onSelect = composer.rememberedValue()
        if (selectChanged || onSelect === Composer.Empty) {
            onSelect = WorkoutScreenLambda7_2_1_1_1_4_4_1(exercise, selectedDelegate)
            composer.updateRememberedValue(onSelect)
        }
        composer.endReplaceGroup()
        UiComponents.showSettingRow(title, modifier, subtitle, leading, null, onSelect as () -> Unit, false, true,
            composer, 12585984, 80)
        composer.endReplaceGroup()
    }
}
