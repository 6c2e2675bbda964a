/*
 * Shows the reason for a change as a multi-line labeled field. Its text is read from the shared
 * rationale state and written back to it on every edit, and the field is disabled while locked.
 */
package `fun`.harshit.keelgym.ui.spec.setup

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.UiComponents.LabeledCard

internal class RationaleFieldContent(
  private val rationale: MutableState<String>,
  private val locked: Boolean,
) {
  /**
   * Passed to the field as a function reference, so each change replaces the whole text.
   */
  private fun setRationale(value: String) {
    rationale.value = value
  }

  @Composable
  operator fun invoke(scope: ColumnScope) {
    LabeledCard(secondaryText = rationale.value, onValueChange = ::setRationale, modifier = Modifier.fillMaxWidth(), label = "Reason for the change", placeholderText = "For example: press stalled at 4 sets, fly recovers better", enabled = !locked, singleLine = false, minLines = 3)
  }
}
