/*
 * Shows a collapsible section, collapsed at first, with one bar per week of the calorie figures
 * that NutritionMath.weeklyKcal returns for the eight weeks ending at end.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.SpacingTokens
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.FoodEntry
import `fun`.harshit.keelgym.logic.NutritionMath

/**
 * Bar chart of average kcal per logged day for the last eight weeks.
 */
@Composable
internal fun WeeklyAveragesSection(food: List<FoodEntry>, end: Long) {
    UiComponents.expandableSection(
        title = "Weekly averages",
        subtitle = "Average calories per logged day, last 8 weeks",
        collapsible = true,
        initiallyExpanded = false,
    ) {
        val weekly = NutritionMath.weeklyKcal(food, end, 8)
        // Each bar is labelled by its week's start day in d MMM form; the value passes through
        // unchanged, and the axis label appends kcal.
        val bars = weekly.map { (start, value) ->
            Pair(dayText(start, "d MMM"), value)
        }
        BarsChart(
            data = bars,
            modifier = Modifier.padding(top = SpacingTokens.spacingMd),
            labelY = { v -> "${formatRounded(v)} kcal" }
        )
    }
}
