/*
 * Shows hard sets per muscle for a range picked from 1, 4 or 12 weeks, as bars sorted from most to
 * fewest sets.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.Calc

@Composable
internal fun SetsPerMuscleContent(span: MutableState<String>, muscles: Map<String, Double>, weeks: Int) {
    val t = ThemeParser.currentTheme()
    Text("Sets per muscle", style = t.typography.titleStyle)
    // Choosing a range writes its key into span; muscles and weeks come from the caller, so this
    // function only divides what it is given.
    UiComponents.choiceList(listOf("1" to "This week", "4" to "4 weeks", "12" to "12 weeks"), span.value, { span.value = it }, Modifier.padding(vertical = SpacingTokens.getSpacingMd()))
    if (muscles.isEmpty()) {
        Hint("No sets in this range.")
    } else {
        // Multi-week ranges show a weekly average, so 24 sets with weeks = 4 gives 6 per week,
        // labelled "/wk"; "1" shows raw totals whatever weeks holds.
        val divisor = if (span.value == "1") 1.0 else weeks.toDouble()
        BarList(muscles.entries.sortedByDescending { it.value }.map {
            val perWeek = it.value / divisor
            // Only the label goes through Calc.round with a 0.5 step; the bar keeps the unrounded
            // per-week value.
            Triple(it.key, perWeek, Calc.fmt(Calc.round(perWeek, 0.5)) + if (span.value == "1") "" else "/wk")
        })
        Hint("Hard sets; warm-ups excluded, secondary muscles count half.", Modifier.padding(top = SpacingTokens.getSpacingMd()))
    }
}
