/*
 * Shows a ghost-style button that raises a shared count of how many entries are visible.
 */
package `fun`.harshit.keelgym.ui.spec.health

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.UiComponents.ActionButton as AppButton
import app.ui.ButtonVariant

@Composable
internal fun ShowMoreContent(shownDelegate: MutableState<Int>) {
    // Each tap reveals 20 more entries.
    AppButton("Show more", {
        // The count is not capped here, so from 20 it goes to 40, then 60, and so on.
        shownDelegate.value = shownDelegate.value + 20
    }, variant = ButtonVariant.Ghost)
}
