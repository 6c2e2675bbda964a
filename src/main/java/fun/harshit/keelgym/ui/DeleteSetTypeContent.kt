package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.SetType
import app.ui.AppIcons
import app.ui.ThemeParser
import app.ui.UiComponents

// Trailing "Delete <name>" action of a set type row.
internal class DeleteSetTypeContent(private val type: SetType) {
    @Composable
    operator fun invoke() {
        val title = "Delete " + type.name
        val icon = AppIcons.delete
        val highEmphasis = ThemeParser.currentTheme().danger
        // The callback is rebuilt whenever type differs from the last composition, so a reused row
        // never deletes a previously shown type.
        val remember = remember(this.type) {
            // This only builds the callback. Nothing is deleted until the panel invokes it.
            deleteSetType(this.type)
        }
        UiComponents.showPanel(
            remember,
            title,
            color = highEmphasis,
            icon = icon,
        )
    }

    /**
     * Every entry with a matching key is dropped. When nothing matches, the same list is saved
     * again.
     */
    companion object {
        // Saves the set types without the one sharing this type's key.
        private fun deleteSetType(type: SetType) = {
            val repo: Repo = Repo
            repo.saveSetTypes(repo.setTypes.filter { it.key != type.key })
            Unit
        }
    }
}
