/*
 * Shows the hint "None in the plan." as a lazy-list item, with null in Hint's second slot.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import W.o_2

internal object `ComposableSingletons$NutritionKt$11` : Function3<LazyItemScope, o_2, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: o_2, changed: Int) {
        // Skip when nothing this item depends on has changed.
        if ((changed and 0x11) == 16) {
            if (composer.C()) {
                composer.Q()
                return
            }
        }
        // The trailing 2 goes with the null second argument, whereas the hints that build a
        // spacing argument pass 0 here.
        Hint("None in the plan.", null, composer, 6, 2)
    }
}
