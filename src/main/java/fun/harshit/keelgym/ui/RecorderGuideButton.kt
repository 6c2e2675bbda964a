/*
 * A ghost-style button that only sets the shared guide flag to true; whoever owns that state reads
 * it and resets it.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.ButtonVariant
import app.ui.UiComponents

// Button that shows the recording guide.
@Composable
fun RowScope.RecorderGuideButton(guide: MutableState<Boolean>) {
    UiComponents.ActionButton(
        "Guide",
        onClick = { guide.value = true },
        variant = ButtonVariant.Ghost,
    )
}
