/*
 * Draws one exercise row of a lazy workout list: the Repo name as title, done/total sets plus an
 * optional superset letter as subtitle, and an ExerciseRowIcon as the leading slot. A row whose id
 * equals sel's gets a faded accent background and the selected flag.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Exercise
import `fun`.harshit.keelgym.logic.WorkoutExercise
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.AppShapes
import app.ui.ThemeParser
import app.ui.UiComponents

class WorkoutExerciseRow(
    private val items: List<WorkoutExercise>,
    private val selectedDelegate: MutableState<String?>,
    private val sel: WorkoutExercise?
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val exercise = items[index]
        val info: Exercise? = Repo.exercises[exercise.exerciseId]
        val title = Repo.name(exercise.exerciseId)
        val doneCount = exercise.sets.count { it.done }
        // Group 0 means no superset; e.g. 2 of 4 sets done in group 1 gives "2/4 sets · superset "
        // plus groupLetter(1).
        val subtitle = "$doneCount/${exercise.sets.size} sets" +
            (if (exercise.group != 0) " \u00b7 superset " + groupLetter(exercise.group) else "")
        // animateItem needs the LazyItemScope receiver, hence the with(scope).
        var modifier = with(scope) { Modifier.animateItem() }
        // Highlight the selected exercise
        if (exercise.id == sel?.id) {
            modifier = modifier.background(ThemeParser.currentTheme.accent.copy(alpha = 0.14f), AppShapes.row)
        }
        val leading: @Composable () -> Unit = { ExerciseRowIcon(exercise, sel)() }

        // Rebuilt only when the state object or the exercise changes; the click goes to a
        // SelectWorkoutExercise built from the exercise and the selected-id state.
        val onSelect = remember(selectedDelegate, exercise) {
            SelectWorkoutExercise(exercise, selectedDelegate)
        }
        UiComponents.showSettingRow(title, modifier, subtitle, leading, onClick = onSelect, selected = exercise.id == sel?.id)
    }
}
