/*
 * Renders weekly volume as a title, a hint naming the unit, and a BarsChart with one bar per entry
 * in weekly. Each LocalDate becomes a d/M label, and each value is converted from kg to pounds
 * when Settings.isLb is set.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.SpacingTokens.spacingMd as SpacingMd
import app.ui.ThemeParser.currentTheme
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.logic.Calc
import java.time.LocalDate
import java.time.ZoneId

@Composable
internal fun weeklyVolumeChart(weekly: List<Pair<LocalDate, Double>>) {
    Text("Weekly volume", style = currentTheme.typography.title)
    Hint(
        "Weight x reps of counted sets (${Settings.unit})",
        modifier = Modifier.padding(bottom = SpacingMd),
    )
    val bars = weekly.map {
        // dateText takes epoch milliseconds, so the date is first taken at the start of the day in
        // the system zone. This keeps the label on the same calendar day.
        val label = dateText(
            it.first.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(),
            "d/M",
        )
        val volVal = if (Settings.isLb) Calc.kgToLb(it.second) else it.second
        Pair(label, volVal)
    }
    BarsChart(
        bars,
        labelY = { Calc.fmt(it, 1.0) },
    )
}
