/*
 * Shows a full-width tonal button that sets the caller's picker flag, and the caller decides what
 * showing the picker means.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.UiComponents.ActionButton
import app.ui.AppIcons.add as AddIcon
import app.ui.ButtonVariant

/** Full-width "Add exercise" button of the template editor; opens the exercise picker. */
@Composable
internal fun LazyItemScope.TemplateEditorAddAction(picker: MutableState<Boolean>) {
    // Only ever sets the flag to true, so resetting it after the picker closes is up to whoever
    // owns the state.
    ActionButton(
        text = "Add exercise",
        onClick = { picker.value = true },
        modifier = Modifier.fillMaxWidth(),
        variant = ButtonVariant.Tonal,
        icon = AddIcon,
    )
}
