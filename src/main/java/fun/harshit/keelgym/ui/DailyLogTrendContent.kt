package `fun`.harshit.keelgym.ui

import T.E3_2
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.c_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.SpacingTokens
import app.ui.ThemeParser
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2
import `fun`.harshit.keelgym.health.CheckIn
import `fun`.harshit.keelgym.logic.Calc
import o4.q_2

@Composable
internal fun ColumnScope.DailyLogTrendContent(past: List<CheckIn>) {
    // The count is every passed check-in, including ones with no plotted values.
    E3_2.b("Last ${past.size} days", style = ThemeParser.currentTheme().textStyles.heading)
    Spacer(c_2.g(Modifier.Companion, SpacingTokens.spacingMd))
    val days = q_2.V(past)
    LineChart(
        series = listOf(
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
                ThemeParser.currentTheme().palette[1 % ThemeParser.currentTheme().palette.size]),
            ChartLine(
                "Sleep quality", days.filter { it.sleepQ > 0 }
                    .map {
                        Pair(
                            it.day.toDouble(),
                            it.sleepQ.toDouble()
                        )
                    },
                ThemeParser.currentTheme().palette[2 % ThemeParser.currentTheme().palette.size])
        ).filter { it.pts.size >= 2 },
        showPoints = false,
        xFmt = { formatDayLabel(it) },
        yFmt = { formatValueLabel(it) }
    )
}

private fun formatValueLabel(value: Double): String = a0_2.j(
    Calc,
    value,
    0.5
)

/**
 * X values are day numbers; they are truncated to Long before formatting.
 */
private fun formatDayLabel(day: Double): String = dayText(day.toLong(), "d MMM")
