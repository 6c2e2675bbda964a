package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import design.defaultStyles
import design.showLabeledText

/**
 * Shows a stat value with its label in caption style.
 */
@Composable
internal fun ProgressStatLabel(value: String, label: String) {
    showLabeledText(
        value,
        label,
        null,
        0L,
        defaultStyles.caption,
    )
}
