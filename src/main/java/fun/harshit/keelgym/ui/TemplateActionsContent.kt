/*
 * Provides two pieces of the template list: a button row for creating or importing a template, and
 * a swipe row that deletes one template with undo. Creating only sets mode to "t:" plus a newly
 * generated id. Importing reads the first clipboard item, decodes it with gymJson, saves it under
 * a new id and reports the result through snack. Deleting removes the template by id, and undo
 * saves the captured template back.
 */
package `fun`.harshit.keelgym.ui

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Template
import `fun`.harshit.keelgym.logic.gymJson
import app.ui.ActionListener
import app.ui.ButtonVariant
import app.ui.AppIcons.add as addIcon
import app.ui.UiComponents.ActionButton as drawButton
import app.ui.SpacingTokens.spacingSm as rowGap
import app.ui.AppIcons
import app.ui.UiComponents.SwipeRow
import app.ui.SwipeAction as LabeledAction
import app.ui.ThemeParser

internal class TemplateActionsContent(private val mode: MutableState<String>, private val context: Context, private val snack: ActionListener) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        Row(horizontalArrangement = Arrangement.spacedBy(rowGap)) {
            drawButton("New template", {
                selectTemplateMode(mode)
            }, Modifier.weight(1f), ButtonVariant.Tonal, icon = addIcon)
            drawButton("Paste JSON", {
                importClipboardTemplate(context, snack)
            }, Modifier.weight(1f), ButtonVariant.Ghost)
        }
    }

    private companion object {
        fun selectTemplateMode(mode: MutableState<String>) {
            // The new id only goes into the mode string; nothing is saved here.
            mode.value = "t:" + Repo.id()
        }

        // Reads a template as JSON from the clipboard and saves it under a fresh id.
        fun importClipboardTemplate(context: Context, snack: ActionListener) {
            val text = (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.getItemAt(0)?.text?.toString()
            // Any exception thrown while decoding is caught by runCatching and becomes null, so
            // unreadable clipboard content leads to the failure message instead of a crash.
            val success = runCatching { gymJson.decodeFromString(Template.serializer(), text ?: "") }.getOrNull()
            val message = if (success == null) "The clipboard does not hold a template" else {
                // The decoded id is replaced with a new one, so importing the same JSON twice
                // gives two different ids.
                Repo.saveTemplate(success.copy(id = Repo.id()))
                "Imported " + success.name
            }
            snack.addActionWithHint(message, null, null)
        }
    }
}

/**
 * The Template passed to invoke is captured by the undo lambda, so undo saves the values it had
 * when the row was drawn.
 */
internal class TemplateDeleteRow(
    private val mode: MutableState<String>,
) {
    @Composable
    operator fun invoke(t: Template) {
        val deleteIcon = AppIcons.deleteIcon()
        val errorColor = ThemeParser.currentTheme().error
        val onDelete = { deleteTemplate(t) }
        val message = "Deleted " + t.name
        // Undo saves the deleted template back.
        val onUndo = { saveTemplate(t) }
        SwipeRow(action = LabeledAction("Delete", deleteIcon, errorColor, onDelete, message, onUndo)) {
            TemplateItemContent(t, mode)()
        }
    }

    fun deleteTemplate(template: Template) {
        Repo.deleteTemplate(template.id)
    }

    fun saveTemplate(template: Template) {
        Repo.saveTemplate(template)
    }
}
