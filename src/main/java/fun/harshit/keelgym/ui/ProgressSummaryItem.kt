package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.SpacingTokens.spacingMd as SpacingMd
import app.ui.UiComponents
import app.ui.windowSize
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.logic.Analytics
import `fun`.harshit.keelgym.logic.Calc
import `fun`.harshit.keelgym.logic.Workout
import `fun`.harshit.keelgym.ui.tiles.kFormat
import java.time.LocalDate

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun LazyItemScope.progressSummaryItem(
    done: List<Workout>,
    weekly: List<Pair<LocalDate, Double>>,
    now: Long,
) {
    // 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms. That is above Int's maximum, so the `30L` keeps
    // the product in Long.
    val days = 30L * 24 * 60 * 60 * 1000
    // The test is strictly greater, so a workout started exactly 30 days before `now` is not
    // counted.
    val recent = done.count { it.startedAt > now - days }
    // Uses only the last weekly entry. An empty `weekly` gives 0.0.
    val vol = weekly.lastOrNull()
        ?.let { pair -> pair.second.toDouble() }
        ?: 0.0

    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(SpacingMd),
        // Under 400 dp a quarter of the width broke "Volume" and "Streak" mid-word: two rows of two.
        verticalArrangement = Arrangement.spacedBy(SpacingMd), maxItemsInEachRow = if (windowSize().narrow) 2 else 4,
    ) {
        val stats = listOf(
            "Total" to done.size.toString(),
            "30 days" to recent.toString(),
            "Streak" to Analytics.weekStreak(done, 1).toString(),
            "Volume" to kFormat(if (Settings.isLb) Calc.kgToLb(vol) else vol),
        )
        for ((label, value) in stats) {
            // Weight 1f on each tile splits the row width equally across the four stats; the
            // smaller padding leaves a quarter of a phone's width room for "Volume".
            UiComponents.ContentBox(Modifier.weight(1f), padding = SpacingMd) {
                ProgressStatLabel(value, label)
            }
        }
    }
}
