package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composer
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.SetType
import widgets.AppIcons
import app.ui.ThemeParser
import app.ui.UiComponents

// Trailing "Delete <name>" action of a set type row.
internal class DeleteSetTypeContent(private val type: SetType) : Function2<Composer, Int, Unit> {
    override operator fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val title = "Delete " + type.name
        val icon = AppIcons.delete
        val highEmphasis = ThemeParser.getCurrentTheme().danger
        composer.startReplaceGroup(-912181464)
        // The callback is rebuilt whenever type differs from the last composition, so a reused row
        // never deletes a previously shown type.
        val typeChanged = composer.changed(this.type)
        var remember = composer.rememberedValue()
        if (typeChanged || remember === Composer.Empty) {
            // This only builds the callback. Nothing is deleted until the panel invokes it.
            remember = deleteSetType(this.type)
            composer.updateRememberedValue(remember)
        }
        composer.endReplaceGroup()
        @Suppress("UNCHECKED_CAST")
        UiComponents.showPanel(
            remember as Function0<Unit>,
            title,
            null,
            false,
            highEmphasis,
            false,
            null,
            null,
            icon,
            composer,
            0,
            236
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
