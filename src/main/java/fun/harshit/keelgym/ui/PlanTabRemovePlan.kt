/*
 * A full-width ghost button that removes the stored plan. When a plan was actually removed, it
 * shows a snackbar whose action restores that plan.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.ButtonVariant
import app.ui.ActionListener as SnackbarController
import app.ui.UiComponents
import `fun`.harshit.keelgym.data.Repo

@Composable
internal fun LazyItemScope.PlanTabRemovePlan(snack: SnackbarController) {
    val onRemove = remember(snack) {
        {
            // removePlan gives back the removed plan or null. On null no snackbar appears, since
            // there is nothing to restore; the lambda is keyed on snack.
            val plan = Repo.removePlan()
            if (plan != null) {
                // Offers an undo that puts the removed plan back.
                snack.addAction("Plan removed") { Repo.restorePlan(plan) }
            }
        }
    }
    UiComponents.ActionButton(
        "Remove plan from this phone",
        onRemove,
        Modifier.fillMaxWidth(),
        ButtonVariant.Ghost,
    )
}
