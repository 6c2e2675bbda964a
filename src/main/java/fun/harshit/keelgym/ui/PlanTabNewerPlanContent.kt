/*
 * Tells the user that a newer assistant plan is waiting because their own edited plan was kept. A
 * button then switches to it. The click calls Repo.applyPendingPlan and then posts "Plan updated"
 * through the snack controller.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.ButtonVariant
import app.ui.ActionListener as SnackbarController
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.data.Repo

@Composable
internal fun ColumnScope.PlanTabNewerPlanContent(snack: SnackbarController) {
    Text(
        "A newer plan from your assistant",
        style = ThemeParser.currentTheme().typography.titleStyle,
    )
    Hint(
        "You changed this plan, so yours was kept. You can switch to the assistant's newer version.",
        Modifier.padding(vertical = SpacingTokens.spacingXl),
    )
    // The lambda is keyed on snack, so a new controller gives a new lambda. The message is posted
    // after the apply call without checking any result.
    val onUsePending = remember(snack) {
        {
            Repo.applyPendingPlan()
            snack.addActionWithHint("Plan updated", null, null)
        }
    }
    UiComponents.ActionButton(
        "Use the assistant's version",
        onUsePending,
        variant = ButtonVariant.Tonal,
    )
}
