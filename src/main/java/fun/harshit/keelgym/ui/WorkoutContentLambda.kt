/*
 * Builds the list pane as one lazy column: the stats header, the rest panel, one row per workout
 * exercise and the add-exercise button last. Tapping a row writes its id into selected, and the
 * picker state is only passed on to the button.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import `fun`.harshit.keelgym.logic.Workout
import `fun`.harshit.keelgym.logic.WorkoutExercise

/** The list pane of the active workout: stats, rest panel, the exercises to pick from and add-exercise. */
@Composable
internal fun WorkoutContent(
    workout: Workout,
    doneSets: Int,
    totalSets: Int,
    vol: Double,
    now: MutableLongState,
    se: WorkoutExercise?,
    selected: MutableState<String?>,
    picker: MutableState<Boolean>,
) {
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = SpacingTokens.spacingXxl),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm),
    ) {
        item { TitleAndStatsSlot(workout, doneSets, totalSets, vol) }
        // Passing the state object keeps the clock read inside RestPanelSlot, not in this list.
        item { RestPanelSlot(now) }
        // Rows are keyed by exercise id, and a row is highlighted only when its id matches se's,
        // so none is highlighted when se is null.
        items(workout.exercises, key = { it.id }) { we ->
            ExerciseListRow(we, selected = we.id == se?.id, onClick = { selected.value = we.id })
        }
        item { AddExerciseButton(picker) }
    }
}
