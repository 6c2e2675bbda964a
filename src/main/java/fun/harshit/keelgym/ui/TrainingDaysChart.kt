/*
 * Draws a caption and a Heat chart built from Analytics.dayCounts(done, 20), with medium spacing
 * between them. Because it is a ColumnScope extension, it must be called inside a Column, which
 * stacks the caption above the chart.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.SpacingTokens.spacingMd as SpacingMd
import app.ui.UiComponents.getDefaultStyles
import `fun`.harshit.keelgym.logic.Analytics
import `fun`.harshit.keelgym.logic.Workout

@Composable
internal fun ColumnScope.trainingDaysChart(done: List<Workout>, now: Long) {
    val days = 30L * 24 * 60 * 60 * 1000
    // Counted but not shown in this card
    val recent = done.count { it.startedAt > now - days }
    Text("Training days, last 20 weeks", style = getDefaultStyles().caption)
    // Keep this 20 in step with the week count in the caption above.
    Heat(
        Analytics.dayCounts(done, 20),
        Modifier.padding(top = SpacingMd),
    )
}
