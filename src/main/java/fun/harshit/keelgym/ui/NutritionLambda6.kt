/*
 * Adds a lazy-list hint stating that the numbers shown are the user's own logs and the targets set
 * by them or their assistant, and that the app neither judges them nor gives diet advice.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.a_2
import W.o_2
import app.ui.SpacingTokens
import i0.q_2

internal object `ComposableSingletons$NutritionKt$6` : Function3<LazyItemScope, o_2, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: o_2, changed: Int) {
        // Skip when nothing this item depends on has changed.
        if ((changed and 0x11) == 16) {
            if (composer.C()) {
                composer.Q()
                return
            }
        }
        // The second argument is built exactly as in NutritionLambda4, so keep the two in step if
        // the spacing changes.
        Hint(
            "These are the numbers you logged and the targets you or your assistant set. The app does not judge them or give diet advice.",
            a_2.m(
                q_2.Companion,
                0f,
                SpacingTokens.getSpacingSm(),
                0f,
                0f,
                13,
            ),
            composer,
            6,
            0,
        )
    }
}
