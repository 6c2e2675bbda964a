/*
 * Draws an expandable bar chart of calories per day, one bar per DayPoint in series order. Each
 * bar is labelled by dayText with the "d" pattern, and its value is shown through formatKcal.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.SpacingTokens
import app.ui.UiComponents.expandableSection
import `fun`.harshit.keelgym.logic.NutritionMath

@Composable
internal fun TrendsKcalItem(series: List<NutritionMath.DayPoint>) {
    expandableSection("Calories per day") {
        BarsChart(
            series.map { point -> dayText(point.day, "d") to point.totals.kcal },
            Modifier.padding(top = SpacingTokens.spacingMd),
            labelY = ::formatKcal,
        )
    }
}

private fun formatKcal(value: Double): String = "${formatRounded(value)} kcal"
