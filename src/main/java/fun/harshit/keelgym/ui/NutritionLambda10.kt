/*
 * Renders a lazy-list item holding a "Supplements" section with the subtitle "Your stack stays in
 * Supplements". Its body is read from the shared lambda_6 field rather than built here.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import W.o_2
import app.ui.UiComponents

internal object `ComposableSingletons$NutritionKt$10` : Function3<LazyItemScope, o_2, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: o_2, changed: Int) {
        // Skip when nothing this item depends on has changed.
        if ((changed and 0x11) == 16) {
            if (composer.C()) {
                composer.Q()
                return
            }
        }
        // Because the content comes from `ComposableSingletons$NutritionKt`.lambda_6, any change
        // to that field also changes what this section shows.
        UiComponents.Section(
            "Supplements",
            null,
            "Your stack stays in Supplements",
            false,
            false,
            `ComposableSingletons$NutritionKt`.lambda_6,
            composer,
            196998,
            26,
        )
    }
}
