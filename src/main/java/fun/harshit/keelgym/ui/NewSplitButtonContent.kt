/*
 * Renders a full-width tonal "New split" button. A tap calls selectProgramMode, which writes a
 * program key into the shared mode state for whatever observes it to act on.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.UiComponents.ActionButton
import app.ui.AppIcons
import app.ui.ButtonVariant
import `fun`.harshit.keelgym.data.Repo

internal class NewSplitButtonContent(
    private val mode: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        ActionButton(
            "New split",
            { selectProgramMode(mode) },
            Modifier.fillMaxWidth(),
            ButtonVariant.Tonal,
            icon = AppIcons.addIcon(),
        )
    }

    companion object {
        // Switches the editor to a new program with a fresh id.
        fun selectProgramMode(mode: MutableState<String>) {
            // The "p:" prefix sets program keys apart from the "t:" template keys that
            // TemplateItemContent writes, and each tap asks Repo for a new id.
            mode.value = "p:" + Repo.id()
        }
    }
}
