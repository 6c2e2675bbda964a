/*
 * Shows the meal plan as an expandable section. Its summary line gives the plan's planned kcal and
 * protein, and the caller's sectionContent is its body.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.NutritionMath
import `fun`.harshit.keelgym.logic.NutritionPlan

@Composable
internal fun LazyItemScope.PlanTabTotalsCard(plan: NutritionPlan, sectionContent: @Composable () -> Unit) {
    // planTotals runs twice, once per field read. n is the total kcal and n2 the protein, so 2000
    // and 150 give "Planned: " plus the rounded values.
    val n = NutritionMath.planTotals(plan).kcal
    val n2 = NutritionMath.planTotals(plan).proteinG
    UiComponents.expandableSection(
        "Meal plan",
        Modifier,
        "Planned: " + formatRounded(n) + " kcal, " + formatRounded(n2) + " g protein",
        true,
        false,
    ) { sectionContent() }
}
