package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import `fun`.harshit.keelgym.Settings
import app.ui.UiComponents

/**
 * Rows of the "Bar path and form" settings group: the form analysis and
 * spoken countdown switches and the entries that open the form rules and
 * the camera setup guide.
 */
internal class FormRulesContent(
    private val rulesState: MutableState<Boolean>,
    private val camGuideState: MutableState<Boolean>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only when the change flags report nothing new and the composer
        // allows skipping. The rows then keep what they last showed.
        if ((changed and 3) == 2) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        // This is read on every composition, so the switch shows the current Settings value. A
        // toggle writes back through setFormAnalysis and keeps no local copy.
        val on = Settings.formAnalysis
        composer.startReplaceGroup(491316333)
        var rememberedValue = composer.rememberedValue()
        // The callback is built only on the first composition of this group and reused afterwards,
        // so the row receives the same instance every time.
        if (rememberedValue === Composer.Empty) {
            rememberedValue = { checked: Boolean -> setFormAnalysis(checked) }
            composer.updateRememberedValue(rememberedValue)
        }
        @Suppress("UNCHECKED_CAST")
        val onFormAnalysis = rememberedValue as Function1<Boolean, Unit>
        composer.endReplaceGroup()
        UiComponents.showSwitchRow(
            "Analyse form after a recording", on, onFormAnalysis, null,
            "Pose estimation on this phone with a bundled model, nothing uploaded. A movement-quality estimate from one camera: angle-dependent, can be wrong, not a coach or a medical assessment.",
            false, composer, 24966, 40
        )
        val on2 = Settings.voiceCue
        composer.startReplaceGroup(491325353)
        var rememberedValue2 = composer.rememberedValue()
        if (rememberedValue2 === Composer.Empty) {
            rememberedValue2 = { checked: Boolean -> setVoiceCue(checked) }
            composer.updateRememberedValue(rememberedValue2)
        }
        @Suppress("UNCHECKED_CAST")
        val onVoiceCue = rememberedValue2 as Function1<Boolean, Unit>
        composer.endReplaceGroup()
        UiComponents.showSwitchRow(
            "Spoken countdown", on2, onVoiceCue, null,
            "Counts down aloud before a bar path recording starts",
            false, composer, 24966, 40
        )
        // There is no changed check here, so the lambda keeps the rulesState it captured on first
        // composition. A different state instance passed later is not picked up.
        composer.startReplaceGroup(491331773)
        val rulesState = rulesState
        var rememberedValue3 = composer.rememberedValue()
        if (rememberedValue3 === Composer.Empty) {
            rememberedValue3 = {
                openFormRules(rulesState)
            }
            composer.updateRememberedValue(rememberedValue3)
        }
        @Suppress("UNCHECKED_CAST")
        val onFormRules = rememberedValue3 as Function0<Unit>
        composer.endReplaceGroup()
        UiComponents.showSettingRow(
            "Form rules", null,
            "The thresholds and weights behind the score. Edit them.", null, null, onFormRules,
            false, true, composer, 12779910, 90
        )
        // This has the same rule as the form rules entry: camGuideState is captured once, on first
        // composition.
        composer.startReplaceGroup(491335840)
        val camGuideState = camGuideState
        var rememberedValue4 = composer.rememberedValue()
        if (rememberedValue4 === Composer.Empty) {
            rememberedValue4 = {
                openCameraGuide(camGuideState)
            }
            composer.updateRememberedValue(rememberedValue4)
        }
        @Suppress("UNCHECKED_CAST")
        val onCameraGuide = rememberedValue4 as Function0<Unit>
        composer.endReplaceGroup()
        UiComponents.showSettingRow(
            "Camera setup guide", null, "Where to put the phone for each lift", null,
            null, onCameraGuide, false, true, composer,
            12779910, 90
        )
    }

    companion object {
        private fun setFormAnalysis(on: Boolean) {
            Settings.putFormAnalysis(on)
        }

        private fun setVoiceCue(on: Boolean) {
            Settings.putVoiceCue(on)
        }

        /**
         * This only ever sets the flag to true. Nothing in this class sets it back to false.
         */
        private fun openFormRules(rulesState: MutableState<Boolean>) {
            rulesState.value = true
        }

        private fun openCameraGuide(camGuideState: MutableState<Boolean>) {
            camGuideState.value = true
        }
    }
}
