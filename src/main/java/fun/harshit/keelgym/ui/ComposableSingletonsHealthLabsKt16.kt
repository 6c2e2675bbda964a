/*
 * Lazy-list item that draws an expandableSection titled "Side effects", with whatever lambda_5
 * holds as its content.
 */
package `fun`.harshit.keelgym.ui

import W.o_2
import W.t_2
import androidx.compose.foundation.lazy.LazyItemScope
import widgets.expandableSection

internal object ComposableSingletonsHealthLabsKt16 : Function3<LazyItemScope, o_2, Int, Unit> {

    override fun invoke(scope: LazyItemScope, composer: o_2, changed: Int) {
        // Take changed = 16: 16 and 0x11 = 16, so C() is consulted. With 17 or 0 the test fails
        // and the section is drawn.
        if ((changed and 0x11) == 16) {
            if ((composer as t_2).C()) {
                composer.Q()
                return
            }
        }
        expandableSection(
            "Side effects",
            null,
            null,
            false,
            false,
            ComposableSingletonsHealthLabsKt.lambda_5,
            composer,
            196614,
            30
        )
    }
}
