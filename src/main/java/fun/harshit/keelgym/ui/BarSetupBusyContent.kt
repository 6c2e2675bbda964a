/*
 * Lays out the busy state of bar setup in a column: the phase text, a progress bar spaced
 * vertically by the standard gap, and a ghost-style cancel button wired to onCancel. It holds no
 * state of its own; the caller supplies all three values on each composition.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.UiComponents.ActionButton as AppButton
import app.ui.ButtonVariant
import app.ui.Dimens
import app.ui.ProgressBar
import app.ui.UiComponents.getDefaultStyles

internal class BarSetupBusyContent(
    private val phase: String,
    private val progress: Float,
    private val onCancel: () -> Unit,
) {
    @Composable
    fun ColumnScope.Content() {
        Text(phase, style = getDefaultStyles().body)
        ProgressBar(progress, Modifier.padding(vertical = Dimens.gap))
        AppButton("Cancel", onCancel, variant = ButtonVariant.Ghost)
    }
}
