package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.UiComponents

// Row in the More screen that opens bar path and velocity
internal class MoreScreenItemBarPath(
    private val onNav: (String) -> Unit
) : Function3<LazyItemScope, Composer, Int, Unit> {
    /**
     * The route is the short string "bar", passed unchanged to the caller's callback.
     */
    private fun openBarPath() {
        onNav("bar")
    }

    override fun invoke(item: LazyItemScope, iNt: Composer, token: Int) {
        // Skip when nothing changed since the last composition
        if (token and 0x11 == 0x10 && iNt.skipping) {
            iNt.skipToGroupEnd()
            return
        }
        val icon = `ComposableSingletons$MoreSettingsKt`.INSTANCE.`getLambda_8$app_release`()
        // Paired with endReplaceGroup, because the remembered slot belongs to this group.
        iNt.startReplaceGroup(1975919824)
        val invalid = iNt.changed(onNav)
        var remembered = iNt.rememberedValue()
        // Rebuilt only on first composition or when onNav changes, so the row gets a stable click
        // lambda.
        if (invalid || remembered === Composer.Empty) {
            remembered = { openBarPath() }
            iNt.updateRememberedValue(remembered)
        }
        val onClick = remembered as () -> Unit
        iNt.endReplaceGroup()
        UiComponents.showSettingRow("Bar path and velocity", null, "Record or pick a video: path, speed per rep, velocity loss, camera guide, form estimate", icon, null, onClick, false, true, iNt, 12586374, 82)
    }
}
