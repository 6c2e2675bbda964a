package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.UiComponents

// Row in the More screen that opens the nutrition screen
internal class MoreScreenItemNutrition(
    private val onNav: (String) -> Unit
) : Function3<LazyItemScope, Composer, Int, Unit> {
    /**
     * Passes the fixed route "nutrition" to the caller's navigation callback.
     */
    private fun openNutrition() {
        onNav("nutrition")
    }

    override fun invoke(item: LazyItemScope, iNt: Composer, token: Int) {
        // Skip when nothing changed since the last composition
        if (token and 0x11 == 0x10 && iNt.skipping) {
            iNt.skipToGroupEnd()
            return
        }
        val icon = `ComposableSingletons$MoreSettingsKt`.INSTANCE.`getLambda_4$app_release`()
        // Paired with endReplaceGroup, because the remembered value read next belongs to this
        // group.
        iNt.startReplaceGroup(1975892758)
        val invalid = iNt.changed(onNav)
        var remembered = iNt.rememberedValue()
        // The click lambda is recreated only on first composition or when onNav changes, so
        // recomposition reuses it.
        if (invalid || remembered === Composer.Empty) {
            remembered = { openNutrition() }
            iNt.updateRememberedValue(remembered)
        }
        val onClick = remembered as () -> Unit
        iNt.endReplaceGroup()
        UiComponents.showSettingRow("Nutrition", null, "Targets, meal plan, food log, trends", icon, null, onClick, false, true, iNt, 12586374, 82)
    }
}
