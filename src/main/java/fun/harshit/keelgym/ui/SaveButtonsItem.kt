/*
 * Lays out two equal-width buttons in a row, and both are disabled when there are no rep metrics.
 * Save passes savedState to saveBarResult and confirms on the snackbar. Its label and enabled
 * state read savedState.value, so it shows "Saved" and disables itself once that holds a session.
 * The attach button saves the same way, but on success it only sets attachState to true and shows
 * no message.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.ActionListener
import app.ui.ButtonVariant
import app.ui.SpacingTokens
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.BarSession
import `fun`.harshit.keelgym.logic.RepMetric

/** Save-to-sets / attach-to-set buttons; save and attach are independent. */
internal class SaveButtonsItem(
    private val context: Context,
    private val outcome: BarOutcome,
    private val snack: ActionListener,
    private val metrics: List<RepMetric>,
    private val savedState: MutableState<BarSession?>,
    private val attachState: MutableState<Boolean>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(
            SpacingTokens.spacingMd
        )) {
            // Reading savedState.value during composition means a change to that state recomposes
            // this button into its disabled "Saved" form.
            UiComponents.ActionButton(
                text = if (savedState.value != null) "Saved" else "Save",
                onClick = { saveAndNotify(snack, context, outcome, savedState) },
                modifier = Modifier.weight(1f),
                enabled = savedState.value == null && metrics.isNotEmpty(),
            )
            // This button checks only for metrics and stays enabled after a save, so each click
            // calls saveBarResult again.
            UiComponents.ActionButton(
                text = "Attach to a set",
                onClick = { saveAndMarkSaved(context, outcome, savedState, attachState) },
                modifier = Modifier.weight(1f),
                variant = ButtonVariant.Tonal,
                enabled = metrics.isNotEmpty(),
            )
        }
    }

    private companion object {
        /** Save and confirm on the snackbar. */
        fun saveAndNotify(
            snack: ActionListener,
            context: Context,
            outcome: BarOutcome,
            savedState: MutableState<BarSession?>,
        ) {
            // A null result from saveBarResult skips the confirmation, so a failed save shows no
            // snackbar.
            saveBarResult(context, outcome, savedState)?.run {
                snack.addActionWithHint("Saved to Tracked sets", null, null)
            }
        }

        /** Save, then raise the attach flag. */
        fun saveAndMarkSaved(
            context: Context,
            outcome: BarOutcome,
            savedState: MutableState<BarSession?>,
            attachState: MutableState<Boolean>,
        ) {
            // attachState stays unchanged when the save returns null.
            if (saveBarResult(context, outcome, savedState) != null) {
                attachState.value = true
            }
        }
    }
}
