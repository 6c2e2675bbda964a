/*
 * Shows an info card for a plan with no targets. Its click sets the shared targetsDlg flag to
 * true, so whatever reads that state can open the targets dialog.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.UiComponents

@Composable
internal fun LazyItemScope.PlanTabEmptyTargets(targetsDlg: MutableState<Boolean>) {
    // remember keeps one lambda instance across recompositions, so InfoCard gets the same click
    // handler each time.
    val onSetTargets = remember { { targetsDlg.value = true } }
    UiComponents.InfoCard(
        label = "",
        subtitle = "No targets yet",
        primaryAction = "Set your daily targets, or let your assistant send a plan. Meals and supplements show here too.",
        secondarySubtitle = "Set targets",
        onPrimaryClick = onSetTargets,
    )
}
