/*
 * Lays out the at-a-glance wellbeing summary in the caller's column. It shows a stat row with
 * latest bodyweight, the seven-day sleep average and the entry count, then an optional
 * latest-weight date hint and a bodyweight line chart. Missing values show as "-".
 */
package `fun`.harshit.keelgym.ui.spec.health

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import `fun`.harshit.keelgym.health.spec.SpecNum
import `fun`.harshit.keelgym.health.spec.WellbeingLogic
import `fun`.harshit.keelgym.ui.ChartLine
import `fun`.harshit.keelgym.ui.Hint
import `fun`.harshit.keelgym.ui.LineChart
import `fun`.harshit.keelgym.ui.StatRow

import app.ui.SpacingTokens as Spacing
import app.ui.ThemeParser

@Composable
internal fun ColumnScope.WellbeingSummaryContent(
    summary: WellbeingLogic.Summary,
    series: List<Pair<Double, Double>>,
) {
    Text(
        "At a glance",
        style = ThemeParser.currentTheme().typography.title,
    )
    StatRow(
        listOf(
            Pair(
                "Bodyweight",
                summary.latestWeightKg?.let { SpecNum.fmt(it) + " kg" } ?: "-",
            ),
            Pair(
                "Sleep, 7 days",
                // Rounded to one decimal place before formatting.
                summary.avgSleep7d?.let { SpecNum.fmt(Math.round(it * 10.0) / 10.0) + " h" } ?: "-",
            ),
            Pair(
                "Entries",
                summary.entries.toString(),
            ),
        ),
        modifier = Modifier.padding(top = Spacing.md),
    )
    // The hint appears only when the summary carries a latest weight date.
    summary.latestWeightDate?.let {
        Hint(
            "Latest weight logged $it",
            modifier = Modifier.padding(top = Spacing.xl),
        )
    }
    // A line needs at least two points, so with zero or one point the chart and its spacer are
    // left out.
    if (series.size >= 2) {
        Spacer(Modifier.height(Spacing.md))
        LineChart(
            lines = listOf(ChartLine("Bodyweight (kg)", series, ThemeParser.currentTheme().accent)),
            labelY = { value: Double -> SpecNum.fmt(Math.round(value * 10.0) / 10.0) },
        )
    }
}
