/*
 * Binds a single-line, full-width field to the template's name. Each edit is written back as a
 * copy of the template with the new name.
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
internal fun LazyItemScope.TemplateNameField(templateState: MutableState<Template>) {
    // The handler is remembered without keys, so it keeps writing to the state object captured in
    // the first composition.
    val onValueChange = remember { { name: String -> updateName(templateState, name) } }
    AppTextField(templateState.value.name, onValueChange, Modifier.fillMaxWidth(), "Name (Push A, Legs, Arms...)", singleLine = true)
}

private fun updateName(templateState: MutableState<Template>, name: String) {
    templateState.value = templateState.value.copy(name = name)
}
