package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.UiComponents

/**
 * Settings row in the More list that sends the user to the "summary" route. The leading icon is a
 * shared singleton lambda.
 */
internal class MoreScreenSummary(private val onNav: Function1<String, Unit>) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(scope: LazyItemScope, composer: Composer, changedFlags: Int) {
        // Nothing changed and the composer may skip: keep the previous output.
        if ((changedFlags and 0x11) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        val leading = `ComposableSingletons$MoreSettingsKt`.INSTANCE.`getLambda_11$app_release`()
        composer.startReplaceableGroup(1975939956)
        // The handler is rebuilt only when onNav changes, so a newly supplied callback replaces
        // the stored one.
        val changed = composer.changed(onNav)
        val rememberedValue = composer.rememberedValue()
        val target: Function0<Unit>
        if (changed || rememberedValue == Composer.Empty) {
            target = { MoreScreenSummaryActions.navigateToSummary(onNav) }
            composer.updateRememberedValue(target)
        } else {
            target = rememberedValue as Function0<Unit>
        }
        composer.endReplaceableGroup()
        UiComponents.showSettingRow("Summary report (PDF)", null, "Training, body weight and optional bloodwork to share", leading, null, target, false, true, composer, 12586374, 82)
    }
}

private object MoreScreenSummaryActions {

    /**
     * Passes the fixed route name; what it opens is decided by onNav.
     */
    fun navigateToSummary(onNav: Function1<String, Unit>) {
        onNav.invoke("summary")
    }
}
