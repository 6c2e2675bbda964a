package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.SpacingTokens
import app.ui.themeTokens as currentTheme
import `fun`.harshit.keelgym.health.HealthData
import `fun`.harshit.keelgym.health.Vital

/** 
 * Seven-day blood-pressure and resting-heart-rate summary content.
 * 
 * @property systolic Systolic readings.
 * @property diastolic Diastolic readings.
 * @property resting Resting-heart-rate readings.
 * @property data Health data supplying the reading count.
 * @property weekStart Inclusive beginning of the seven-day window.
 */
internal class VitalsSummaryRowContent(
    private val systolic: List<Vital>,
    private val diastolic: List<Vital>,
    private val resting: List<Vital>,
    private val data: HealthData,
    private val weekStart: Long,
) : @Composable (ColumnScope) -> Unit {
    /** Formats the seven-day averages and shows a prompt when the blood-pressure average is high. */
    @Composable
    override fun invoke(
        scope: ColumnScope,
    ) {
        // Every value here is filtered by the weekStart window, but the threshold prompt below
        // uses only the averages.
        Text("Last 7 days", style = currentTheme().typography.title)
        val bpSys = avg(weekStart, systolic)
        val bpDia = avg(weekStart, diastolic)
        // Shows only when both averages exist, otherwise "-". toInt truncates, so 128.7/84.2
        // becomes "128/84".
        val bp = bpSys?.let { sys -> bpDia?.let { dias -> "${sys.toInt()}/${dias.toInt()}" } } ?: "-"
        val rhr = avg(weekStart, resting)?.let { rate -> "${rate.toInt()} bpm" } ?: "-"
        // Readings counts every vital in data at or after weekStart, of all types, not just the
        // three lists passed in.
        StatRow(
            listOf(
                Pair("Blood pressure", bp),
                Pair("Resting HR", rhr),
                Pair("Readings", data.vitals.count { vital -> vital.at >= weekStart }.toString()),
            ),
            Modifier.padding(top = SpacingTokens.spacingMd),
        )
        // Prompt fires at systolic ≥140 or diastolic ≥90. A missing diastolic counts as 0.0, and
        // with no systolic average it never fires.
        if (bpSys?.let { sys -> sys >= 140.0 || (bpDia ?: 0.0) >= 90.0 } == true) {
            Hint("Your recent average is high. Discuss it with a clinician.", Modifier.padding(top = SpacingTokens.spacingMd))
        }
    }
}
