/*
 * Adds a lazy-list hint stating that the logged record shows correlation, not cause, and is not
 * diet or medical advice.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.a_2
import W.o_2
import app.ui.SpacingTokens
import i0.q_2

internal object `ComposableSingletons$NutritionKt$4` : Function3<LazyItemScope, o_2, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: o_2, changed: Int) {
        // Skip when nothing this item depends on has changed.
        if ((changed and 0x11) == 16) {
            if (composer.C()) {
                composer.Q()
                return
            }
        }
        Hint(
            "A record of what you logged. It shows correlation, not cause, and is not diet or medical advice.",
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
