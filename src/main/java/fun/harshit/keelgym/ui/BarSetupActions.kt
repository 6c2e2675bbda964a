/*
 * Shows the action area under bar setup: while busy, a panel with the current phase, progress and
 * a cancel button; otherwise a full-width button that starts tracking.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.UiComponents.ActionButton as AppButton
import app.ui.UiComponents.ContentBox as Panel

internal class BarSetupActions(
    private val busy: Boolean,
    private val onTrack: () -> Unit,
    private val setup: BarSetup,
    private val phase: String,
    private val progress: Float,
    private val onCancel: () -> Unit,
) {
    @Composable
    fun LazyItemScope.Content() {
        // While busy the track button is not shown, only the progress panel.
        if (busy) {
            Panel {
                // with brings the busy content into scope so its ColumnScope extension runs inside
                // the Panel's column.
                with(BarSetupBusyContent(phase, progress, onCancel)) {
                    Content()
                }
            }
        } else {
            // Tracking needs a placed centre and a positive radius
            AppButton(
                "Track the set",
                onTrack,
                Modifier.fillMaxWidth(),
                enabled = setup.cx >= 0.0f && setup.radius > 0.0f,
            )
        }
    }
}
