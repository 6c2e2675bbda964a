/*
 * Turns shared screen state into the plain values and callbacks that ExerciseCard takes. It reads
 * the current clock value and builds two callbacks: one marks this exercise for swapping, and one
 * records a bar for this workout.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import `fun`.harshit.keelgym.logic.PrEngine
import `fun`.harshit.keelgym.logic.SetEntry
import `fun`.harshit.keelgym.logic.Workout
import `fun`.harshit.keelgym.logic.WorkoutExercise

@Composable
internal fun ExerciseCardSlot(
    workout: Workout,
    se: WorkoutExercise,
    recs: Map<String, PrEngine.Records>,
    now: MutableLongState,
    swapFor: MutableState<String?>,
    barLaunch: MutableState<Pair<WorkoutExercise, SetEntry?>?>,
) {
    // Reading longValue here subscribes this slot to clock changes, so the card recomposes on each
    // tick.
    val nowMs = now.longValue
    // Keyed on se, so the lambda always writes the id of the exercise currently shown.
    val swapAction = remember(se) {
        { swapFor.value = se.id }
    }
    // Rebuilt only when the workout changes; barLaunch is not a key.
    val recordBarAction = remember(workout) { recordBarReference(workout, barLaunch) }
    ExerciseCard(
        workout,
        se,
        recs,
        nowMs,
        swapAction,
        recordBarAction,
    )
}
