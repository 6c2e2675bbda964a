package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import `fun`.harshit.keelgym.data.Repo
import app.ui.AppIcons
import app.ui.ButtonVariant
import app.ui.SpacingTokens
import app.ui.UiComponents

/**
 * Lists every set type in a padded box with a column, followed by a second
 * box holding the button that opens the add set type dialog.
 */
internal class SetTypesContent(private val typeDlgState: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        // This is the outer box for the list. The button box further down uses the same padding,
        // so the two line up.
        val boxModifier = Modifier.padding(horizontal = SpacingTokens.spacingXs, vertical = SpacingTokens.spacingMd)
        Box(boxModifier) {
        // This column is nested inside the box, and its rows are spaced by spacingMd.
        Column(verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd)) {
        // The row count follows Repo.setTypes and can change between compositions. An empty list
        // leaves the column with no rows.
        for (setType in Repo.setTypes) {
            // For example, volume true and pr false gives "counts in volume · no records".
            val volumeLabel = if (setType.volume) "counts in volume" else "not in volume"
            val prLabel = if (setType.pr) "can set records" else "no records"
            // Each row gets its own delete action, bound to that setType.
            UiComponents.showSettingRow(
                setType.name,
                subtitle = volumeLabel + " \u00b7 " + prLabel,
                trailing = { DeleteSetTypeContent(setType)() },
            )
        }
        }
        }

        val buttonBoxModifier = Modifier.padding(horizontal = SpacingTokens.spacingXs, vertical = SpacingTokens.spacingMd)
        Box(buttonBoxModifier) {
        // This is built once per slot and keeps the typeDlgState captured on first composition.
        val onAdd = remember { showAddSetTypeDialog(typeDlgState) }
        val widthFraction = Modifier.fillMaxWidth()
        val tonal = ButtonVariant.Tonal
        UiComponents.ActionButton(
            "Add a set type",
            onAdd,
            widthFraction,
            tonal,
            icon = AppIcons.add,
        )
        }
    }

    companion object {
        private fun showAddSetTypeDialog(typeDlgState: MutableState<Boolean>) = {
            typeDlgState.value = true
        }
    }
}
