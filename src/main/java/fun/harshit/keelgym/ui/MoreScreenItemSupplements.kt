package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.UiComponents

// Row in the More screen that opens the supplements screen
internal class MoreScreenItemSupplements(
    private val onNav: (String) -> Unit
) : Function3<LazyItemScope, Composer, Int, Unit> {
    /**
     * Passes the fixed route "supplements" to the caller's navigation callback.
     */
    private fun openSupplements() {
        onNav("supplements")
    }

    override fun invoke(item: LazyItemScope, iNt: Composer, token: Int) {
        // Skip when nothing changed since the last composition
        if (token and 0x11 == 0x10 && iNt.skipping) {
            iNt.skipToGroupEnd()
            return
        }
        val icon = `ComposableSingletons$MoreSettingsKt`.INSTANCE.`getLambda_5$app_release`()
        // Paired with endReplaceGroup, because the slot read next belongs to this group.
        iNt.startReplaceGroup(1975899128)
        val invalid = iNt.changed(onNav)
        var remembered = iNt.rememberedValue()
        // Reused across recompositions, and replaced only when the slot is empty or onNav is a
        // different value.
        if (invalid || remembered === Composer.Empty) {
            remembered = { openSupplements() }
            iNt.updateRememberedValue(remembered)
        }
        val onClick = remembered as () -> Unit
        iNt.endReplaceGroup()
        UiComponents.showSettingRow("Supplements", null, "Barcode scan, stack, alarms, share", icon, null, onClick, false, true, iNt, 12586374, 82)
    }
}
