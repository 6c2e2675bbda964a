package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.UiComponents.ContentBox
import `fun`.harshit.keelgym.health.Vital

/** 
 * Resting-heart-rate trend card.
 * 
 * @property resting Resting-heart-rate measurements with timestamps.
 */
internal class RestingHeartRateChartCard(
    private val resting: List<Vital>,
) : @Composable (LazyItemScope) -> Unit {
    /** Presents the resting-heart-rate chart inside a card. */
    @Composable
    override fun invoke(
        scope: LazyItemScope,
    ) {
        // Only adds the ContentBox wrapper around RestingHeartRateChartContent. The readings are
        // handed over as given.
        ContentBox { RestingHeartRateChartContent(resting)(this) }
    }
}
