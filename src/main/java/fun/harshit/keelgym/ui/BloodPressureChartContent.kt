/*
 * Renders a titled blood-pressure chart. It shows a theme title and a medium spacer, then one
 * LineChart holding two series built from the systolic and diastolic readings. Systolic is drawn
 * in the theme accent and diastolic in a chart-palette colour.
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
 * Systolic-and-diastolic blood-pressure chart content.
 * 
 * @property systolic Systolic measurements with timestamps.
 * @property diastolic Diastolic measurements with timestamps.
 */
internal class BloodPressureChartContent(
    private val systolic: List<Vital>,
    private val diastolic: List<Vital>,
) : @Composable (ColumnScope) -> Unit {
    /** Draws both pressure series, each in its own theme colour. */
    @Composable
    override fun invoke(
        scope: ColumnScope,
    ) {
        Text("Blood pressure", style = currentTheme().typography.title)
        Spacer(Modifier.height(SpacingTokens.spacingMd))
        // The diastolic colour is palette[1 % palette.size]. With four colours that is index 1,
        // and with a one-colour palette 1 % 1 gives index 0, so it wraps instead of running past
        // the end.
        val palette = currentTheme().chartColors
        // Each reading becomes one point, with x as its timestamp converted to Double and y as its
        // value.
        LineChart(
            listOf(
                ChartLine("Systolic", systolic.map { it.at.toDouble() to it.value }, currentTheme().accent),
                ChartLine(
                    "Diastolic",
                    diastolic.map { it.at.toDouble() to it.value },
                    palette[1 % palette.size],
                ),
            ),
        )
    }
}
