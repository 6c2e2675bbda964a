package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.UiComponents

// Row in the More screen that opens the analytics screen
internal class MoreScreenItemAnalytics(
    private val onNav: (String) -> Unit
) : Function3<LazyItemScope, Composer, Int, Unit> {
    /**
     * Passes the fixed route "analytics" to the caller's navigation callback.
     */
    private fun openAnalytics() {
        onNav("analytics")
    }

    override fun invoke(item: LazyItemScope, iNt: Composer, token: Int) {
        // Skip when nothing changed since the last composition
        if (token and 0x11 == 0x10 && iNt.skipping) {
            iNt.skipToGroupEnd()
            return
        }
        val icon = `ComposableSingletons$MoreSettingsKt`.INSTANCE.`getLambda_2$app_release`()
        // Must stay paired with endReplaceGroup, because the remembered slot read below lives in
        // this group.
        iNt.startReplaceGroup(1975879862)
        val invalid = iNt.changed(onNav)
        var remembered = iNt.rememberedValue()
        // The click lambda is rebuilt only on first composition or when onNav changes. Otherwise
        // the same one is reused.
        if (invalid || remembered === Composer.Empty) {
            remembered = { openAnalytics() }
            iNt.updateRememberedValue(remembered)
        }
        val onClick = remembered as () -> Unit
        iNt.endReplaceGroup()
        UiComponents.showSettingRow("Trends, volume and review", null, "From the new logger: per-setup trends, weekly volume, progression, three-rotation review", icon, null, onClick, false, true, iNt, 12586374, 82)
    }
}
