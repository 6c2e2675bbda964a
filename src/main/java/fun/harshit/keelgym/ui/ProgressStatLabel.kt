/*
 * Passes a value and its label to showLabeledText, styled with the default caption style.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import app.ui.UiComponents.getDefaultStyles
import app.ui.UiComponents.showLabeledText

@Composable
internal fun ProgressStatLabel(value: String, label: String) {
    showLabeledText(
        value,
        label,
        style = getDefaultStyles().caption,
    )
}
