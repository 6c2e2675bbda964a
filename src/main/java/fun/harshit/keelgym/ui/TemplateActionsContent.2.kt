package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.AppIcons
import app.ui.UiComponents.SwipeRow
import app.ui.SwipeAction as LabeledAction
import app.ui.ThemeParser
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Template

/**
 * Delete action wrapped around a template's row.
 */
internal class TemplateDeleteRow(
    private val mode: MutableState<String>,
) {
    @Composable
    operator fun invoke(t: Template) {
        val deleteIcon = AppIcons.deleteIcon()
        val errorColor = ThemeParser.currentTheme().error
        // Deletion goes by id only.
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
