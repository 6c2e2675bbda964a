/*
 * Shows an info card for an empty nutrition history, titled "No food logged yet", noting that
 * averages and charts need several logged days.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import W.o_2
import app.ui.UiComponents

internal object `ComposableSingletons$NutritionKt$3` : Function3<LazyItemScope, o_2, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: o_2, changed: Int) {
        // Skip when nothing this item depends on has changed.
        if ((changed and 0x11) == 16) {
            if (composer.C()) {
                composer.Q()
                return
            }
        }
        // This call uses the same argument layout as the card in NutritionLambda5, including 3126
        // and 116; only the title and body text differ.
        UiComponents.InfoCard(
            "",
            "No food logged yet",
            null,
            "Averages and charts appear after a few logged days.",
            null,
            null,
            null,
            composer,
            3126,
            116,
        )
    }
}
