package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.UiComponents

// Row in the More screen that opens progress photos
internal class MoreScreenItemProgressPhotos(
    private val onNav: (String) -> Unit
) : Function3<LazyItemScope, Composer, Int, Unit> {
    /**
     * The route is "photos", passed unchanged to the caller's callback.
     */
    private fun openProgressPhotos() {
        onNav("photos")
    }

    override fun invoke(item: LazyItemScope, iNt: Composer, token: Int) {
        // Skip when nothing changed since the last composition
        if (token and 0x11 == 0x10 && iNt.skipping) {
            iNt.skipToGroupEnd()
            return
        }
        val icon = `ComposableSingletons$MoreSettingsKt`.INSTANCE.`getLambda_9$app_release`()
        // Paired with endReplaceGroup, because the slot read next belongs to this group.
        iNt.startReplaceGroup(1975926099)
        val invalid = iNt.changed(onNav)
        var remembered = iNt.rememberedValue()
        // Stored on first composition and replaced only when onNav changes. Recomposition
        // otherwise reuses it.
        if (invalid || remembered === Composer.Empty) {
            remembered = { openProgressPhotos() }
            iNt.updateRememberedValue(remembered)
        }
        val onClick = remembered as () -> Unit
        iNt.endReplaceGroup()
        UiComponents.showSettingRow("Progress photos", null, "Private, with side-by-side compare", icon, null, onClick, false, true, iNt, 12586374, 82)
    }
}
