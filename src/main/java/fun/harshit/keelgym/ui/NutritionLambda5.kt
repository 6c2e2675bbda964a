/*
 * Shows an info card for a day with nothing logged, pointing the user to the tiles above or to
 * scanning a product.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import W.o_2
import app.ui.UiComponents

internal object `ComposableSingletons$NutritionKt$5` : Function3<LazyItemScope, o_2, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: o_2, changed: Int) {
        // Skip when nothing this item depends on has changed.
        if ((changed and 0x11) == 16) {
            if (composer.C()) {
                composer.Q()
                return
            }
        }
        // This call shares its argument layout with the card in NutritionLambda3, so both calls
        // must change together if InfoCard's parameters change.
        UiComponents.InfoCard(
            "",
            "Nothing logged",
            null,
            "Tap a tile above to log what you ate, or scan a product.",
            null,
            null,
            null,
            composer,
            3126,
            116,
        )
    }
}
