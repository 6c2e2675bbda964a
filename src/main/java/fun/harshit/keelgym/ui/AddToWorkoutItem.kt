package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.UiComponents.ActionButton
import app.ui.ActionListener
import app.ui.ButtonVariant
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Exercise

/** Exercise-Detail button that adds the exercise to the active workout and reports the outcome through [snack]. */
internal class AddToWorkoutItem(private val snack: ActionListener, private val exercise: Exercise) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
    ActionButton(text = "Add to the active workout", onClick = { addToWorkout(snack, exercise) }, modifier = Modifier.fillMaxWidth(), variant = ButtonVariant.Tonal)
}

companion object {
        /** Adds the exercise when a workout is running, otherwise asks the user to start one first. */
        private fun addToWorkout(snack: ActionListener, exercise: Exercise) {
            snack.addActionWithHint(
                when {
                    // The exercise is added only while a workout is active. Otherwise only the
                    // hint is shown.
                    Repo.active ==
                        null -> "Start a workout first"

                    else ->
                        {
                            // The exercise is added before its message is returned for the snack.
                            Repo.addExercise(exercise.id); "Added to the workout"
                        }
                },
                null,
                null,
            )
        }
    }
}
