/*
 * Draws a line chart of mood, energy and sleep quality over the given check-ins. The list is
 * reversed, and each line drops values of zero or less. Any line left with fewer than two points
 * is omitted. X values are day numbers, labelled as dates through dayText.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.SpacingTokens
import app.ui.ThemeParser
import `fun`.harshit.keelgym.health.CheckIn
import `fun`.harshit.keelgym.logic.Calc

@Composable
internal fun ColumnScope.DailyLogTrendContent(past: List<CheckIn>) {
    // The count is of entries in past, not of distinct days.
    Text("Last ${past.size} days", style = ThemeParser.currentTheme().textStyles.heading)
    Spacer(Modifier.height(SpacingTokens.spacingMd))
    val days = past.reversed()
    // The accent colours the first line; the others take palette slots 1 and 2 modulo the palette
    // size, so with a two-colour palette, sleep quality reuses slot 0.
    LineChart(
        lines = listOf(
            ChartLine(
                "Mood", days.filter { it.mood > 0 }
                    .map { Pair(it.day.toDouble(), it.mood.toDouble()) },
                ThemeParser.currentTheme().accent),
            ChartLine(
                "Energy", days.filter { it.energy > 0 }
                    .map {
                        Pair(
                            it.day.toDouble(),
                            it.energy.toDouble()
                        )
                    },
                ThemeParser.currentTheme().chartColors[1 % ThemeParser.currentTheme().chartColors.size]),
            ChartLine(
                "Sleep quality", days.filter { it.sleepQ > 0 }
                    .map {
                        Pair(
                            it.day.toDouble(),
                            it.sleepQ.toDouble()
                        )
                    },
                ThemeParser.currentTheme().chartColors[2 % ThemeParser.currentTheme().chartColors.size])
        ).filter { it.pts.size >= 2 },
        xIsDate = false,
        labelX = { formatDayLabel(it) },
        labelY = { formatValueLabel(it) }
    )
}

/**
 * Value-axis labels are Calc.round applied with 0.5, then formatted by Calc.fmt.
 */
private fun formatValueLabel(value: Double): String = Calc.fmt(Calc.round(value, 0.5))

/**
 * The day number is truncated to Long before being formatted as day and short month.
 */
private fun formatDayLabel(day: Double): String = dayText(day.toLong(), "d MMM")
