/*
 * Renders four rows. Two are switches that read their state from Settings and write it back
 * through its put methods. The other two are entries that set the caller's MutableState flags to
 * true. Each handler is wrapped in remember with no key, so one instance lasts as long as this
 * call site.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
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
) {
    @Composable
    operator fun invoke() {
        val on = Settings.formAnalysis
        // Settings.formAnalysis is read on each pass, so the switch shows the stored value. The
        // handler only writes through putFormAnalysis and leaves the re-read to the next pass.
        val onFormAnalysis = remember { { checked: Boolean -> setFormAnalysis(checked) } }
        UiComponents.showSwitchRow(
            "Analyse form after a recording", on, onFormAnalysis, Modifier,
            "Pose estimation on this phone with a bundled model, nothing uploaded. A movement-quality estimate from one camera: angle-dependent, can be wrong, not a coach or a medical assessment.",
        )
        val voiceCue = Settings.voiceCue
        val onVoiceCue = remember { { checked: Boolean -> setVoiceCue(checked) } }
        UiComponents.showSwitchRow(
            "Spoken countdown", voiceCue, onVoiceCue, Modifier,
            "Counts down aloud before a bar path recording starts",
        )
        // Because remember has no key, this lambda keeps the rulesState captured on the first
        // pass. The caller must pass the same state object every time for the flag to reach it,
        // and the same holds for camGuideState below.
        val onFormRules = remember {
            {
                openFormRules(rulesState)
            }
        }
        UiComponents.showSettingRow(
            "Form rules", subtitle =
            "The thresholds and weights behind the score. Edit them.", onClick = onFormRules,
            selected = true,
        )
        val onCameraGuide = remember {
            {
                openCameraGuide(camGuideState)
            }
        }
        UiComponents.showSettingRow(
            "Camera setup guide", subtitle = "Where to put the phone for each lift",
            onClick = onCameraGuide, selected = true,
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
         * Only ever sets the flag to true. Nothing in these rows clears it.
         */
        private fun openFormRules(rulesState: MutableState<Boolean>) {
            rulesState.value = true
        }

        private fun openCameraGuide(camGuideState: MutableState<Boolean>) {
            camGuideState.value = true
        }
    }
}
