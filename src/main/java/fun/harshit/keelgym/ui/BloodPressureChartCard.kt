package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.UiComponents.ContentBox
import `fun`.harshit.keelgym.health.Vital

/** 
 * Two-line blood-pressure chart card.
 * 
 * @property systolic Systolic measurements with timestamps.
 * @property diastolic Diastolic measurements with timestamps.
 */
internal class BloodPressureChartCard(
    private val systolic: List<Vital>,
    private val diastolic: List<Vital>,
) : @Composable (LazyItemScope) -> Unit {
    /** Presents the pressure trends inside a card. */
    @Composable
    override fun invoke(
        scope: LazyItemScope,
    ) {
        // Only wraps BloodPressureChartContent in a ContentBox. Both series are handed over as
        // given, so any filtering happens before this card is built.
        ContentBox { BloodPressureChartContent(systolic, diastolic)(this) }
    }
}
