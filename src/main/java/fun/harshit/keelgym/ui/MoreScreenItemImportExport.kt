package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.UiComponents

// Row in the More screen that opens import and export
internal class MoreScreenItemImportExport(
    private val onNav: (String) -> Unit
) : Function3<LazyItemScope, Composer, Int, Unit> {
    /**
     * The route is "data", not a name built from the row title.
     */
    private fun openImportExport() {
        onNav("data")
    }

    override fun invoke(item: LazyItemScope, iNt: Composer, token: Int) {
        // Skip when nothing changed since the last composition
        if (token and 0x11 == 0x10 && iNt.skipping) {
            iNt.skipToGroupEnd()
            return
        }
        val icon = `ComposableSingletons$MoreSettingsKt`.INSTANCE.`getLambda_7$app_release`()
        // Paired with endReplaceGroup, because the slot read next belongs to this group.
        iNt.startReplaceGroup(1975911633)
        val invalid = iNt.changed(onNav)
        var remembered = iNt.rememberedValue()
        // A new click lambda is stored only when the slot is empty or onNav changed. Otherwise the
        // stored one is reused.
        if (invalid || remembered === Composer.Empty) {
            remembered = { openImportExport() }
            iNt.updateRememberedValue(remembered)
        }
        val onClick = remembered as () -> Unit
        iNt.endReplaceGroup()
        UiComponents.showSettingRow("Import and export", null, "Strong, Hevy, FitNotes CSV, backups", icon, null, onClick, false, true, iNt, 12586374, 82)
    }
}
