/*
 * Builds one list row for a trend point. The date is the title, the caption holds the top set and
 * rep counts, and the duration in minutes is optional trailing text.
 */
package `fun`.harshit.keelgym.ui.spec.analytics

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.spec.analytics.Labels
import `fun`.harshit.keelgym.logic.spec.analytics.TrendPoint
import `fun`.harshit.keelgym.ui.dateText

class TrendPointRow(
    private val items: List<TrendPoint>,
    private val unitText: String,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope,
        index: Int) {
            val point = items[index]
            val topLoad = point.topLoad
            val topReps = point.topReps
            // Needs both top load and top reps; if either is null the line reads "Top set
            // unknown".
            val firstLine = if (topLoad != null && topReps != null) {
                "Top set ${Labels.num(topLoad)} $unitText x $topReps"
            } else "Top set unknown"
            // First-stage full reps are always listed. Partials appear when the known or unknown
            // count is above zero, drop-stage reps only when known is above zero, and failures
            // when above zero: 1 gives "1 failed attempt", 2 gives "2 failed attempts".
            val lines = listOfNotNull("${Labels.reps(point.firstStageFull)} full",
                point.partial.takeIf { it.known > 0 || it.unknown > 0 }?.let { "${Labels.reps(it)} partial" },
                point.dropStageFull.takeIf { it.known > 0 }?.let { "${Labels.reps(it)} full in drop stages" },
                point.failedAttempts.takeIf { it > 0 }?.let { "$it failed ${if (it == 1) "attempt" else "attempts"}" })
            val title = dateText(point.at, "EEE d MMM yyyy")
            val caption = "$firstLine - ${lines.joinToString(" / ")}"
            // A null duration leaves the trailing slot empty.
            val trailing: (@Composable () -> Unit)? = point.durationMin?.let { min ->
                {
                            val text = Labels.minutes(min)
                            val typography = ThemeParser.currentTheme().typography
                            Text(text,
                                color = ThemeParser.currentTheme().mutedText,
                                style = typography.label)
                }
            }
            UiComponents.showSettingRow(title, subtitle = caption, trailing = trailing)
    }
}
