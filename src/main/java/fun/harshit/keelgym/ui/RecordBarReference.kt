package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.MutableState
import `fun`.harshit.keelgym.logic.SetEntry
import `fun`.harshit.keelgym.logic.Workout
import `fun`.harshit.keelgym.logic.WorkoutExercise

/** [recordBar] bound to one workout and its bar-launch state, for the selected exercise's card. */
fun recordBarReference(
    workout: Workout,
    barLaunch: MutableState<Pair<WorkoutExercise, SetEntry?>?>,
): (WorkoutExercise, SetEntry, String) -> Unit = { exercise, set, s ->
    recordBar(workout, barLaunch, exercise, set, s)
}
