package `fun`.harshit.keelgym.ui

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.ActionListener
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.BarSession
import `fun`.harshit.keelgym.logic.RepMetric

/** Attach button for the launching set; saves the result, then attaches it to that set.
 * Disabled when no reps were detected in the capture. */
internal class AttachButtonItem(
    private val launch: BarLaunch,
    private val context: Context,
    private val outcome: BarOutcome,
    private val snack: ActionListener,
    private val onSaved: () -> Unit,
    private val metrics: List<RepMetric>,
    private val savedState: MutableState<BarSession?>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Disabled when there are no reps, so an empty result is never saved or attached from
        // here.
        UiComponents.ActionButton(
            text = "Attach to ${launch.setLabel}",
            onClick = { attachAndNotify(launch, snack, onSaved, context, outcome, savedState) },
            modifier = Modifier.fillMaxWidth(),
            enabled = metrics.isNotEmpty(),
        )
    }

    private companion object {
        /** Save the session, attach it to the set, and report the result on the snackbar. */
        fun attachAndNotify(
            launch: BarLaunch,
            snack: ActionListener,
            onSaved: () -> Unit,
            context: Context,
            outcome: BarOutcome,
            savedState: MutableState<BarSession?>,
        ) {
            // Attaching needs a saved session. If saving returns null, attachTo is skipped by
            // short-circuit and the failure message shows.
            val session = saveBarResult(context, outcome, savedState)
            if (session != null && attachTo(launch, session)) {
                snack.addActionWithHint("Attached to the set", null, null)
                // onSaved runs only when both the save and the attach succeed.
                onSaved()
            } else {
                // One message covers both a failed save and a failed attach, so the user cannot
                // tell them apart.
                snack.addActionWithHint(
                    "Could not attach: is the workout still open?",
                    null,
                    null
                )
            }
        }
    }
}
