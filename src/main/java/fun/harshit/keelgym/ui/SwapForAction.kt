package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.MutableState
import `fun`.harshit.keelgym.logic.WorkoutExercise

/** Marks [we] as the exercise to swap. */
fun swapForAction(we: WorkoutExercise, swapFor: MutableState<String?>): () -> Unit = {
    swapFor.value = we.id
}
