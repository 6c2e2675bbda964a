package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.UiComponents

/**
 * Settings row in the More list that sends the user to the "setup" route. The leading icon is a
 * shared singleton lambda.
 */
internal class MoreScreenSetup(private val onNav: Function1<String, Unit>) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(scope: LazyItemScope, composer: Composer, changedFlags: Int) {
        // Nothing changed and the composer may skip: keep the previous output.
        if ((changedFlags and 0x11) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        val leading = `ComposableSingletons$MoreSettingsKt`.INSTANCE.`getLambda_1$app_release`()
        composer.startReplaceableGroup(1975871442)
        // The handler is rebuilt only when onNav changes, so a newly supplied callback replaces
        // the stored one.
        val changed = composer.changed(onNav)
        val rememberedValue = composer.rememberedValue()
        val target: Function0<Unit>
        if (changed || rememberedValue == Composer.Empty) {
            target = { MoreScreenSetupActions.navigateToSetup(onNav) }
            composer.updateRememberedValue(target)
        } else {
            target = rememberedValue as Function0<Unit>
        }
        composer.endReplaceableGroup()
        UiComponents.showSettingRow("Program setup", null, "Starting program, equipment, baselines, program versions", leading, null, target, false, true, composer, 12586374, 82)
    }
}

private object MoreScreenSetupActions {

    /**
     * Passes the fixed route name; what it opens is decided by onNav.
     */
    fun navigateToSetup(onNav: Function1<String, Unit>) {
        onNav.invoke("setup")
    }
}
