package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.UiComponents

// Row in the More screen that opens the plans screen
internal class MoreScreenItemPlans(
    private val onNav: (String) -> Unit
) : Function3<LazyItemScope, Composer, Int, Unit> {
    /**
     * Passes the fixed route "plans" to the caller's navigation callback.
     */
    private fun openPlans() {
        onNav("plans")
    }

    override fun invoke(item: LazyItemScope, iNt: Composer, token: Int) {
        // Skip when nothing changed since the last composition
        if (token and 0x11 == 0x10 && iNt.skipping) {
            iNt.skipToGroupEnd()
            return
        }
        val icon = `ComposableSingletons$MoreSettingsKt`.INSTANCE.`getLambda_3$app_release`()
        // Must stay paired with endReplaceGroup below, which closes the slot read here.
        iNt.startReplaceGroup(1975886546)
        val invalid = iNt.changed(onNav)
        var remembered = iNt.rememberedValue()
        // A new lambda is stored only on first composition or after onNav changes.
        if (invalid || remembered === Composer.Empty) {
            remembered = { openPlans() }
            iNt.updateRememberedValue(remembered)
        }
        val onClick = remembered as () -> Unit
        iNt.endReplaceGroup()
        UiComponents.showSettingRow("Plans", null, "Templates, your rolling split, progression rules", icon, null, onClick, false, true, iNt, 12586374, 82)
    }
}
