/*
 * Renders a full-width Ghost-variant "Done" button as a lazy list item, calling onSaved on each
 * tap.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import widgets.AppButton
import app.ui.ButtonVariant

@Composable
internal fun LazyItemScope.DoneItem(
    onSaved: () -> Unit,
) {
    AppButton(
        "Done",
        onSaved,
        Modifier.fillMaxWidth(),
        ButtonVariant.Ghost,
    )
}
