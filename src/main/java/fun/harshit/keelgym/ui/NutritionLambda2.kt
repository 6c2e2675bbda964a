/*
 * Shows a lazy-list hint stating that nutrition targets and meals are entered by the user or their
 * assistant, not computed by the app.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import W.o_2

internal object `ComposableSingletons$NutritionKt$2` : Function3<LazyItemScope, o_2, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: o_2, changed: Int) {
        // Skip when nothing this item depends on has changed.
        if ((changed and 0x11) == 16) {
            if (composer.C()) {
                composer.Q()
                return
            }
        }
        // Unlike the hints in NutritionLambda4 and NutritionLambda6, this one passes null instead
        // of a value built from SpacingTokens.
        Hint("Targets and meals are numbers you or your assistant entered. Keel Gym does not calculate or recommend them.", null, composer, 6, 2)
    }
}
