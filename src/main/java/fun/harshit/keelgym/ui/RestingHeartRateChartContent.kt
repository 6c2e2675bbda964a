/*
 * Renders a titled resting-heart-rate chart. It shows a theme title and a medium spacer, then a
 * LineChart with one accent-coloured series.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.SpacingTokens
import app.ui.themeTokens as currentTheme
import `fun`.harshit.keelgym.health.Vital

/** 
 * Resting-heart-rate trend content.
 * 
 * @property resting Resting-heart-rate measurements with timestamps.
 */
internal class RestingHeartRateChartContent(
    private val resting: List<Vital>,
) : @Composable (ColumnScope) -> Unit {
    /** Draws the resting-heart-rate values in the theme accent. */
    @Composable
    override fun invoke(
        scope: ColumnScope,
    ) {
        Text("Resting heart rate", style = currentTheme().typography.title)
        Spacer(Modifier.height(SpacingTokens.spacingMd))
        // Each reading becomes one point, with x as `at` converted to Double and y as its value.
        // An empty list yields a series with no points.
        LineChart(listOf(ChartLine("Resting HR", resting.map { it.at.toDouble() to it.value }, currentTheme().accent)))
    }
}
