/*
 * Draws an expandable bar chart of protein grams per day, one bar per DayPoint, with day labels
 * from dayText and values from formatGrams.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents.expandableSection
import `fun`.harshit.keelgym.logic.NutritionMath

@Composable
internal fun TrendsProteinItem(series: List<NutritionMath.DayPoint>) {
    expandableSection("Protein per day") {
        BarsChart(
            series.map { point -> dayText(point.day, "d") to point.totals.proteinG },
            Modifier.padding(top = SpacingTokens.spacingMd),
            color = ThemeParser.currentTheme().chartColors[0 % ThemeParser.currentTheme().chartColors.size],
            labelY = ::formatGrams,
        )
    }
}

private fun formatGrams(value: Double): String = "${formatRounded(value)} g"
