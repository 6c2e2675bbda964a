/*
 * Draws a full-width tonal "Add exercise" button for a lazy list; clicking calls setPicker with
 * the held picker state and true.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.AppIcons
import app.ui.ButtonVariant
import app.ui.UiComponents

internal class AddExerciseItem(private val picker: MutableState<Boolean>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Remembered per picker state, so recomposition reuses one click lambda.
        val onAdd = remember(picker) { { setPicker(picker, true) } }
        UiComponents.ActionButton("Add exercise", onAdd, Modifier.fillMaxWidth(1.0f),
            ButtonVariant.Tonal, icon = AppIcons.add)
    }
}
