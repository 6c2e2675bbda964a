/*
 * Shows a plan's daily targets. A title row carries an origin pill for assistant-made plans, two
 * stat rows show the formatted values, and an Edit button sets targetsDlg to true. Any target of
 * zero or below is shown as "-" instead of a number.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.AppIcons
import app.ui.ButtonVariant
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.NutritionMath
import `fun`.harshit.keelgym.logic.NutritionPlan

@Composable
internal fun ColumnScope.PlanTabTargetsContent(plan: NutritionPlan, targetsDlg: MutableState<Boolean>) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            "Daily targets",
            Modifier.weight(1.0f, true),
            style = ThemeParser.currentTheme().typography.titleStyle,
        )
        // Only an origin of exactly "assistant" gets a pill. Its text follows plan.edited: true
        // gives "Assistant, edited by you" and false gives "Created by assistant".
        if (plan.origin == "assistant") {
            UiComponents.Pill(if (plan.edited) "Assistant, edited by you" else "Created by assistant")
        }
    }
    val targets = plan.targets
    // Calories come from NutritionMath.targetKcal, not from a field on targets. It is called
    // twice, once for the check and once for the text.
    val calories =
        if (NutritionMath.targetKcal(targets) > 0.0) formatRounded(NutritionMath.targetKcal(targets)) else "-"
    // Each macro follows the same rule: proteinG 0.0 gives "-", and 150.0 gives the rounded 150
    // followed by " g".
    val protein = if (targets.proteinG > 0.0) formatRounded(targets.proteinG) + " g" else "-"
    val carbs = if (targets.carbsG > 0.0) formatRounded(targets.carbsG) + " g" else "-"
    val fat = if (targets.fatG > 0.0) formatRounded(targets.fatG) + " g" else "-"
    StatRow(
        listOf(Pair("Calories", calories), Pair("Protein", protein), Pair("Carbs", carbs), Pair("Fat", fat)),
        Modifier.padding(top = SpacingTokens.spacingMd),
    )
    val fibre = if (targets.fiberG > 0.0) formatRounded(targets.fiberG) + " g" else "-"
    // Water uses " ml" as its unit, while the other targets use " g".
    val water = if (targets.waterMl > 0.0) formatRounded(targets.waterMl) + " ml" else "-"
    StatRow(
        listOf(Pair("Fibre", fibre), Pair("Water", water)),
        Modifier.padding(top = SpacingTokens.spacingMd),
    )
    // This sets the same targetsDlg flag as the button in PlanTabEmptyTargets, so both cards drive
    // the targets dialog through one state.
    val onEdit = remember { { targetsDlg.value = true } }
    UiComponents.ActionButton(
        "Edit targets",
        onEdit,
        Modifier.padding(top = SpacingTokens.spacingSm),
        ButtonVariant.Tonal,
        icon = AppIcons.Edit,
    )
}
