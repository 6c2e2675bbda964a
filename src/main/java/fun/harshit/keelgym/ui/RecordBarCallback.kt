package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.MutableState
import `fun`.harshit.keelgym.logic.SetEntry
import `fun`.harshit.keelgym.logic.Workout
import `fun`.harshit.keelgym.logic.WorkoutExercise

/** [recordBar] bound to one workout and its bar-launch state, for the cards of the full exercise list. */
fun recordBarCallback(
    workout: Workout,
    barLaunch: MutableState<Pair<WorkoutExercise, SetEntry?>?>,
): (WorkoutExercise, SetEntry, String) -> Unit = { exercise, set, s ->
    recordBar(workout, barLaunch, exercise, set, s)
}
