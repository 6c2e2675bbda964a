package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composer
import app.ui.UiComponents

/**
 * Single-row body of the "Classic logger" section. Tapping the row sends "classic" through onNav.
 */
internal class ClassicLoggerContent(private val onNav: (String) -> Unit) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        val icon = `ComposableSingletons$MoreSettingsKt`.INSTANCE.`getLambda_40$app_release`()
        composer.startReplaceGroup(491480449)
        // The handler is recreated only when onNav changes or nothing is cached yet, so later
        // recompositions hand the row the same lambda.
        val invalid = composer.changed(onNav)
        var rememberedValue: Any? = composer.rememberedValue()
        if (invalid || rememberedValue === Composer.Empty) {
            rememberedValue = { onNav("classic") }
            composer.updateRememberedValue(rememberedValue)
        }
        composer.endReplaceGroup()

        UiComponents.showSettingRow(
            "Classic logger",
            null,
            "The original workout screen, kept as it was. Resumes a classic workout, or opens Today where you can start one.",
            icon,
            null,
            rememberedValue as () -> Unit,
            false,
            true,
            composer,
            12586374,
            82
        )
    }
}
