/*
 * Binds a full-width notes field of at least two lines to the template's notes. Each edit is
 * written back as a copy of the template.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.UiComponents.LabeledCard as AppTextField
import `fun`.harshit.keelgym.logic.Template

@Composable
internal fun LazyItemScope.TemplateNotesField(templateState: MutableState<Template>) {
    val onValueChange = remember { { notes: String -> updateNotes(templateState, notes) } }
    AppTextField(templateState.value.notes, onValueChange, Modifier.fillMaxWidth(), "Notes", minLines = 2)
}

private fun updateNotes(templateState: MutableState<Template>, notes: String) {
    // Only the notes change. The copy keeps the name and exercises, so the Save check in the
    // action bar sees them unchanged.
    templateState.value = templateState.value.copy(notes = notes)
}
