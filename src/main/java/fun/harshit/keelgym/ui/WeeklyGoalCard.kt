/*
 * Shows this week's workout count against Settings.weeklyGoal, a streak pill, a progress bar and a
 * heat view of daily counts. The caller supplies thisWeek, while the streak and day counts are
 * recomputed from done on every composition.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.ProgressBar
import app.ui.UiComponents
import app.ui.SpacingTokens.spacingSm
import app.ui.ThemeParser.currentTheme as theme
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.logic.Analytics
import `fun`.harshit.keelgym.logic.Workout

class WeeklyGoalCard(private val thisWeek: Int,private val done: List<Workout>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        UiComponents.ContentBox {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text("This week", style = theme.typography.cardTitle)
                    Text("$thisWeek of ${Settings.weeklyGoal} workouts", style = theme.typography.body, color = theme.muted)
                }
                // The pill is left out entirely when weekStreak returns zero or less.
                Analytics.weekStreak(done, 1)
                    .takeIf { it > 0 }
                    ?.let { s -> UiComponents.Pill("$s week streak", color = theme.accent) }
            }
            // Coercing the goal to at least 1 avoids dividing by zero, and the result is capped at
            // a full bar. For example, 5 of 3 gives 1.67, drawn as 1.0, and a goal of 0 divides by
            // 1.
            ProgressBar((thisWeek.toFloat() / Settings.weeklyGoal.coerceAtLeast(1)).coerceAtMost(1f), Modifier.padding(vertical = spacingSm))
            Heat(Analytics.dayCounts(done, 12))
        }
    }
}
