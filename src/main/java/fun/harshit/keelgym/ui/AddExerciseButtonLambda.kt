/*
 * Shows a full-width tonal "Add exercise" button whose click sets the shared picker flag to true.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.AppIcons
import app.ui.ButtonVariant
import app.ui.UiComponents.ActionButton

/** "Add exercise" button; opens the exercise picker. */
@Composable
internal fun AddExerciseButton(picker: MutableState<Boolean>) {
    // Remembered per picker state, so each recomposition reuses the same click lambda instead of
    // making a new one.
    val addExercise = remember(picker) {
        { picker.value = true }
    }
    ActionButton(
        "Add exercise",
        addExercise,
        Modifier.fillMaxWidth(),
        ButtonVariant.Tonal,
        icon = AppIcons.add,
    )
}
