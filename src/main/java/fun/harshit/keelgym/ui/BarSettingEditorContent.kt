/*
 * Draws a single-choice chip row for a bar setting's camera view but never changes the setting
 * itself. Every tap passes a copy with a new view string to onChange, so the caller holds the
 * stored value that decides which chip is shown as selected.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.keelgym.logic.BarSetting
import `fun`.harshit.keelgym.logic.CameraGuide
import app.ui.UiComponents.drawChip

// Chips for choosing the camera view of a bar setting; the first chip clears the choice
// and falls back to the recommended view.
internal class BarSettingEditorContent(private val rec: CameraGuide.Rec, private val setting: BarSetting, private val onChange: (BarSetting) -> Unit) {
    @Composable
    fun invoke() {
        val recommended = "Recommended: " + CameraGuide.viewLabel(rec.view).lowercase()
        drawChip(recommended, setting.view.length == 0, {
            clearView(onChange, setting)
        })
        // Each pair maps a stored key to its chip label. A stored view outside these four keys
        // that is also not empty, such as "top", leaves every chip unselected.
        for ((view, label) in listOf("side" to "Side", "back" to "Back", "front" to "Front", "angle45" to "45 degrees")) {
            drawChip(label, setting.view == view, {
                setView(onChange, setting, view)
            })
        }
    }

    private companion object {
        fun clearView(onChange: (BarSetting) -> Unit, setting: BarSetting) {
            onChange(setting.copy(view = ""))
        }

        fun setView(onChange: (BarSetting) -> Unit, setting: BarSetting, v: String) {
            onChange(setting.copy(view = v))
        }
    }
}
