package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import design.AppButton
import app.ui.ButtonVariant
import design.Dimens
import design.ProgressBar
import design.TypeTokens

internal class BarSetupBusyContent(
    private val phase: String,
    private val progress: Float,
    private val onCancel: () -> Unit,
) {
    /**
     * Shown in place of the track button while busy. The phase labels the current step, and
     * progress goes to ProgressBar unchanged.
     */
    @Composable
    fun ColumnScope.Content() {
        Text(phase, style = TypeTokens.current().styles.body)
        ProgressBar(progress, Modifier.padding(vertical = Dimens.gap))
        AppButton("Cancel", onCancel, variant = ButtonVariant.Ghost)
    }
}
