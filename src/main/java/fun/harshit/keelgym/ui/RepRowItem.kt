/*
 * Builds one settings-style row for the rep at index i, with that rep's loss label as the trailing
 * content.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.RepMetric

/** One per-rep line; its velocity-loss label colors ≥20% loss as a warning. */
internal class RepRowItem(
    private val metrics: List<RepMetric>,
    private val loss: List<Double>,
) {
    @Composable
    operator fun LazyItemScope.invoke(i: Int) {
        val m = metrics[i]
        // Range and drift are multiplied by 100 for the cm units in the text, so romM 0.45 shows
        // as "range 45 cm"; metrics and loss must both hold index i.
        UiComponents.showSettingRow(
            label = "Rep ${i + 1}",
            subtitle = "mean ~%.2f · peak ~%.2f m/s · %.2f s up, %.2f s down · range %.0f cm · drift %.1f cm".format(
                m.mcv, m.pcv, m.durSec, m.eccSec, m.romM * 100.0, m.devM * 100.0,
            ),
            trailing = { LossLabelContent(i, loss)() },
        )
    }
}
