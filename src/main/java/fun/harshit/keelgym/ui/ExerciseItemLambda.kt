/*
 * Renders the detail pane as a lazy column that always holds exactly one item: either a prompt
 * text or the selected exercise's card slot, with the workout, records and shared states passed
 * straight through.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.SpacingTokens
import `fun`.harshit.keelgym.logic.PrEngine
import `fun`.harshit.keelgym.logic.SetEntry
import `fun`.harshit.keelgym.logic.Workout
import `fun`.harshit.keelgym.logic.WorkoutExercise

/** Detail pane: the selected exercise's card, keyed by its id, or a hint when nothing is selected. */
@Composable
internal fun ExerciseItem(
    we: WorkoutExercise?,
    workout: Workout,
    map: Map<String, PrEngine.Records>,
    now: MutableLongState,
    swapFor: MutableState<String?>,
    barLaunch: MutableState<Pair<WorkoutExercise, SetEntry?>?>,
) {
    // The extra-large bottom padding leaves space below the card at the end of the list.
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = SpacingTokens.spacingXxl),
    ) {
        if (we == null) {
            item { Text("Select an exercise") }
        } else {
            // Keying by exercise id gives the item a new identity when the selection changes, so
            // state remembered inside it is dropped rather than reused for another exercise.
            item(key = we.id) { ExerciseCardSlot(workout, we, map, now, swapFor, barLaunch) }
        }
    }
}
