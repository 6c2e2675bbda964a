/*
 * Renders a section, collapsed at first, with two stacked line charts over one shared day window:
 * a 7-day rolling average of daily calories, and body weight in the user's unit. Both series come
 * from NutritionMath with the same end and window, so their days line up. A text summary of the
 * four-week weight slope and average intake follows only when a slope exists.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Calc
import `fun`.harshit.keelgym.logic.FoodEntry
import `fun`.harshit.keelgym.logic.NutritionMath

/**
 * Weight and calories plotted on the same days.
 */
@Composable
internal fun BodyWeightSection(food: List<FoodEntry>, end: Long, range: MutableIntState) {
    UiComponents.expandableSection(
        title = "Body weight and calories",
        subtitle = "Same days, two charts: weight is smoothed, calories are a 7-day average",
        initiallyExpanded = false
    ) {
        val days = range.intValue
        // The window is at least 14 days, so a range of 7 still charts 14 days while a range of 30
        // charts 30; the calorie and weight series both reuse it.
        val caloriesWindow = days.coerceAtLeast(14)
        val series = NutritionMath.series(food, end, caloriesWindow)
        // 7-day rolling average of daily calories.
        val kcalSmooth = NutritionMath.rolling(series, 7)
        val weightPoints = NutritionMath.weightSeries(Repo.metrics, end, caloriesWindow)
        // Each weight is converted with kgToLb only when Settings.isLb is set; timestamps are
        // kept, and nothing else is done to the values here.
        val weightSmooth = weightPoints.map { (t, w) ->
            val value = if (Settings.isLb) Calc.kgToLb(w) else w
            Pair(t, value)
        }
        val typography = ThemeParser.currentTheme().typography
        val textColor = ThemeParser.currentTheme().textColor
        Text(
            text = "Calories (kcal)",
            modifier = Modifier.padding(top = SpacingTokens.spacingMd),
            color = textColor,
            style = typography.body
        )
        LineChart(
            lines = listOf(
                ChartLine("Calories, 7-day average", kcalSmooth, ThemeParser.currentTheme().primaryLineColor)
            ),
            modifier = Modifier.padding(top = SpacingTokens.spacingXl),
            height = 160.dp,
            labelY = { v -> formatKcal(v) }
        )
        Text(
            text = "Body weight (${Settings.unit})",
            modifier = Modifier.padding(top = SpacingTokens.spacingSm),
            color = textColor,
            style = typography.body
        )
        LineChart(
            lines = listOf(
                ChartLine("Body weight, smoothed", weightSmooth, ThemeParser.currentTheme().secondaryLineColor)
            ),
            modifier = Modifier.padding(top = SpacingTokens.spacingXl),
            height = 160.dp,
            labelY = { v -> Calc.fmt(v, 0.1) }
        )
        // Weekly weight slope over the last 28 days, shown with the average intake.
        val slope = NutritionMath.weightSlopePerWeek(Repo.metrics, end, 28)
        // When weightSlopePerWeek gives null, the whole summary line is left out rather than shown
        // as zero.
        if (slope != null) {
            val shown = if (Settings.isLb) Calc.kgToLb(slope) else slope
            // Only a non-negative slope gets an explicit plus, so zero shows as +0; a negative
            // value relies on the sign Calc.fmt produces.
            val sign = if (shown >= 0) "+" else ""
            // Intake uses a fixed 28-day window whatever range is chosen, matching the slope
            // window.
            val intake = formatKcal(NutritionMath.averages(food, end, 28).avg.kcal)
            val summary = "Body weight trend, last 4 weeks: ${sign}${Calc.fmt(shown, 0.05)} " +
                    "${Settings.unit} per week. Average intake over the last 28 days: $intake kcal per logged day."

            Text(
                text = summary,
                modifier = Modifier.padding(top = SpacingTokens.spacingSm),
                color = textColor,
                style = typography.caption
            )
        }
    }
}

/**
 * Shared by the calorie axis labels and the summary intake, so both pass the same 1.0 step to
 * Calc.fmt.
 */
private fun formatKcal(value: Double): String = Calc.fmt(value, 1.0)
