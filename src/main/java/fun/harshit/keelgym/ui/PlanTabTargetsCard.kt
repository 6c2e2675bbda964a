/*
 * Wraps a plan's daily-targets content in a ContentBox as one lazy list item. It passes targetsDlg
 * through so the content's edit button can set it.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.NutritionPlan

@Composable
internal fun LazyItemScope.PlanTabTargetsCard(plan: NutritionPlan, targetsDlg: MutableState<Boolean>) {
    UiComponents.ContentBox {
        PlanTabTargetsContent(plan, targetsDlg)
    }
}
