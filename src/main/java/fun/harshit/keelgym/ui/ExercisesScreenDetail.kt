/*
 * Shows ExerciseDetail when chosen is non-null and a prompt card otherwise. Closing sets selState
 * to null, and editing puts chosen into editState. The caller decides which exercise is chosen;
 * this code does not read it from selState.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.UiComponents.InfoCard as infoCard
import `fun`.harshit.keelgym.logic.Exercise

@Composable
internal fun ExercisesScreenDetail(
    chosen: Exercise?,
    selState: MutableState<String?>,
    editState: MutableState<Exercise?>,
) {
    if (chosen != null) {
        ExerciseDetail(
            chosen,
            onClose = { clearSelection(selState) },
            onEdit = { selectExercise(editState, chosen) },
        )
    } else {
        infoCard(
            "",
            "Pick an exercise",
            primaryAction = "Records, charts and history show here.",
        )
    }
}

private fun selectExercise(editState: MutableState<Exercise?>, exercise: Exercise) {
    editState.value = exercise
}

private fun clearSelection(selState: MutableState<String?>) {
    selState.value = null
}
