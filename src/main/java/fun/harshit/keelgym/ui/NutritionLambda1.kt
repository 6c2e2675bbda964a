/*
 * Draws a shimmer placeholder list as one lazy-list item, passing ShimmerList the values 3, 48 and
 * 13.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import W.o_2
import app.ui.UiComponents

internal object `ComposableSingletons$NutritionKt$1` : Function3<LazyItemScope, o_2, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: o_2, changed: Int) {
        // Skip when nothing this item depends on has changed.
        if ((changed and 0x11) == 16) {
            if (composer.C()) {
                composer.Q()
                return
            }
        }
        UiComponents.ShimmerList(null, null, 0f, 3, 48, composer, 13)
    }
}
