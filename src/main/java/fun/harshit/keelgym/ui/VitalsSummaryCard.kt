package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.UiComponents.ContentBox
import `fun`.harshit.keelgym.health.HealthData
import `fun`.harshit.keelgym.health.Vital

/** 
 * Three-metric seven-day vitals summary.
 * 
 * @property systolic Systolic readings.
 * @property diastolic Diastolic readings.
 * @property resting Resting-heart-rate readings.
 * @property data Health data supplying a reading count.
 * @property weekStart Inclusive beginning of the seven-day window.
 */
internal class VitalsSummaryCard(
    private val systolic: List<Vital>,
    private val diastolic: List<Vital>,
    private val resting: List<Vital>,
    private val data: HealthData,
    private val weekStart: Long,
) : @Composable (LazyItemScope) -> Unit {
    /** Presents the seven-day vital averages inside a card. */
    @Composable
    override fun invoke(
        scope: LazyItemScope,
    ) {
        // All five values pass straight through. The card only adds the ContentBox wrapper, so the
        // window, averages and threshold live in VitalsSummaryRowContent.
        ContentBox { VitalsSummaryRowContent(systolic, diastolic, resting, data, weekStart)(this) }
    }
}
