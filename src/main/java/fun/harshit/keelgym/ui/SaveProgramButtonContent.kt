/*
 * Renders the Save button of a program editor, which is enabled only while the program in p can be
 * saved. A tap hands the current program to Repo.saveProgram and then calls onClose, so the editor
 * closes only after the save call returns.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.UiComponents.ActionButton
import app.ui.SpacingTokens
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Program

internal class SaveProgramButtonContent(
    private val onClose: () -> Unit,
    private val p: MutableState<Program>,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        ActionButton(
            "Save",
            { saveProgramAndClose(onClose, p) },
            Modifier.padding(end = SpacingTokens.spacingMd),
            // Saving needs a name and at least one day.
            enabled = p.value.name.isNotBlank() && p.value.days.isNotEmpty(),
        )
    }

    fun saveProgramAndClose(onClose: () -> Unit, p: MutableState<Program>) {
        Repo.saveProgram(p.value)
        onClose()
    }
}
