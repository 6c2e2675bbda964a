/*
 * Supplies the template editor's actions. An overflow menu holds a share entry that sends the
 * template as JSON text through the system chooser. A Save button stores the template through Repo
 * and then calls onClose. Save stays disabled until the template has a non-blank name and at least
 * one exercise.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.UiComponents.ActionButton as AppButton
import app.ui.ButtonOptions
import app.ui.SpacingTokens
import app.ui.UiComponents.showOverflowMenu
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Template
import `fun`.harshit.keelgym.logic.gymJson

@Composable
internal fun RowScope.TemplateActions(ctx: Context, onClose: () -> Unit, templateState: MutableState<Template>) {
    val onShare = remember(this, ctx) { { shareTemplate(ctx, templateState) } }
    showOverflowMenu(listOf(ButtonOptions("Share as JSON", onShare)))
    val onSave = remember(onClose) { { saveTemplate(onClose, templateState) } }
    AppButton(
        "Save",
        onSave,
        Modifier.padding(end = SpacingTokens.MD),
        enabled = templateState.value.name.isNotBlank() && templateState.value.exercises.isNotEmpty(),
    )
}

private fun saveTemplate(onClose: () -> Unit, templateState: MutableState<Template>) {
    // Saving happens before closing, so onClose runs only after the template has been handed to
    // Repo.
    Repo.saveTemplate(templateState.value)
    onClose()
}

private fun shareTemplate(context: Context, templateState: MutableState<Template>) {
    // Errors from starting the share sheet are ignored.
    runCatching {
        // FLAG_ACTIVITY_NEW_TASK lets the chooser start even when the context is not an activity.
        context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, gymJson.encodeToString(Template.serializer(), templateState.value)), "Share template").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
