/*
 * Wraps the newer-plan notice in a ContentBox as one lazy list item and passes the snackbar
 * controller through to it.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.ActionListener as SnackbarController
import app.ui.UiComponents

@Composable
internal fun LazyItemScope.PlanTabNewerPlanCard(snack: SnackbarController) {
    UiComponents.ContentBox {
        PlanTabNewerPlanContent(snack)
    }
}
