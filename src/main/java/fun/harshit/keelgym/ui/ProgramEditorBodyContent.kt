/*
 * Draws the body of the editor for the one program held in p: a header noting it came from the
 * assistant, a summary line, an optional prompt to take a pending update, and start and remove
 * buttons. Button taps go to the methods below, which call Repo and then report through snack and
 * close the editor through onClose. The start button starts nothing itself; it only sets confirm
 * to true and leaves the confirmation to whatever reads that state.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.UiComponents.ActionButton
import app.ui.ActionListener
import app.ui.AppIcons
import app.ui.ButtonVariant
import app.ui.UiComponents.Pill
import app.ui.SpacingTokens
import app.ui.ThemeParser
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Program

internal class ProgramEditorBodyContent(
    private val snack: ActionListener,
    private val onClose: () -> Unit,
    private val p: MutableState<Program>,
    private val isNew: Boolean,
    private val confirm: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                "Created by assistant",
                Modifier.weight(1.0F, true),
                style = ThemeParser.currentTheme().typography.caption,
            )
            if (p.value.edited) {
                Pill(text = "Edited by you")
            }
        }
        // Goal and length, leaving out the blank ones.
        val parts = listOf(
            p.value.goal,
            if (p.value.weeks > 0) "${p.value.weeks} weeks" else "",
        ).filter { !it.isBlank() }
        // For example, goal "Strength" and 8 weeks give "Strength · 8 weeks", while weeks of zero
        // or less drop the length part.
        val joined = parts.joinToString(" \u00b7 ")
        val summary = if (joined.isBlank()) "Edit anything: your changes are kept when the assistant updates it." else joined
        Text(
            summary,
            color = ThemeParser.currentTheme().muted,
            style = ThemeParser.currentTheme().typography.body,
        )
        if (p.value.updateAvailable) {
            Hint(
                "The assistant sent a newer version. Yours is kept until you choose.",
                Modifier.padding(top = SpacingTokens.spacingMd),
            )
            ActionButton(
                "Use the assistant's version",
                { useAssistantVersion(snack, onClose, p) },
                Modifier.padding(top = SpacingTokens.spacingMd),
                ButtonVariant.Tonal,
            )
        }
        Row(
            Modifier.padding(top = SpacingTokens.spacingSm),
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd),
        ) {
            // Start is offered only when the program is neither active nor new.
            if (!p.value.active && !isNew) {
                ActionButton("Start this program", { showStartConfirm(confirm) }, icon = AppIcons.startIcon())
            }
            ActionButton(
                "Remove program",
                { removeAssistantProgram(snack, onClose, p) },
                variant = ButtonVariant.Ghost,
            )
        }
    }

    fun showStartConfirm(confirm: MutableState<Boolean>) {
        confirm.value = true
    }

    fun useAssistantVersion(snack: ActionListener, onClose: () -> Unit, p: MutableState<Program>) {
        // When Repo reports that the update could not be applied, nothing is shown and the editor
        // stays open.
        if (Repo.applyPendingUpdate(p.value.id)) {
            snack.addActionWithHint("Updated", null, null)
            onClose()
        }
    }

    fun restoreRemovedProgram(program: Repo.RemovedProgram) {
        Repo.restoreAssistantProgram(program)
    }

    // Removes the program and offers an undo that restores it.
    fun removeAssistantProgram(snack: ActionListener, onClose: () -> Unit, p: MutableState<Program>) {
        val removed = Repo.removeAssistantProgram(p.value.id)
        // The editor closes whether or not removal succeeded, but the undo snackbar appears only
        // when Repo handed back the removed program, which restoreRemovedProgram can then put
        // back.
        onClose()
        if (removed != null) {
            snack.addAction("Removed " + p.value.name) { restoreRemovedProgram(removed) }
        }
    }
}
