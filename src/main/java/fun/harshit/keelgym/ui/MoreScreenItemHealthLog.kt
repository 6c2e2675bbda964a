package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.UiComponents

// Row in the More screen that opens the health log
internal class MoreScreenItemHealthLog(
    private val onNav: (String) -> Unit
) : Function3<LazyItemScope, Composer, Int, Unit> {
    /**
     * The route is "health", not the row's name, and it goes unchanged to the caller's callback.
     */
    private fun openHealthLog() {
        onNav("health")
    }

    override fun invoke(item: LazyItemScope, iNt: Composer, token: Int) {
        // Skip when nothing changed since the last composition
        if (token and 0x11 == 0x10 && iNt.skipping) {
            iNt.skipToGroupEnd()
            return
        }
        val icon = `ComposableSingletons$MoreSettingsKt`.INSTANCE.`getLambda_6$app_release`()
        // Paired with endReplaceGroup, because the remembered slot belongs to this group.
        iNt.startReplaceGroup(1975905043)
        val invalid = iNt.changed(onNav)
        var remembered = iNt.rememberedValue()
        // The click lambda is rebuilt only on first composition or when onNav changes.
        if (invalid || remembered === Composer.Empty) {
            remembered = { openHealthLog() }
            iNt.updateRememberedValue(remembered)
        }
        val onClick = remembered as () -> Unit
        iNt.endReplaceGroup()
        UiComponents.showSettingRow("Health log", null, "Private and locked", icon, null, onClick, false, true, iNt, 12586374, 82)
    }
}
