/*
 * Lazy-list item that draws an expandableSection titled "Protection", whose content is whatever
 * lambda_11 holds.
 */
package `fun`.harshit.keelgym.ui

import W.o_2
import W.t_2
import androidx.compose.foundation.lazy.LazyItemScope
import widgets.expandableSection

internal object ComposableSingletonsHealthLabsKt4 : Function3<LazyItemScope, o_2, Int, Unit> {

    override fun invoke(scope: LazyItemScope, composer: o_2, changed: Int) {
        if ((changed and 0x11) == 16) {
            if ((composer as t_2).C()) {
                composer.Q()
                return
            }
        }
        // Apart from the composer, all arguments are literals or a shared field, so the section
        // gets the same inputs on every run.
        expandableSection(
            "Protection",
            null,
            null,
            false,
            false,
            ComposableSingletonsHealthLabsKt.lambda_11,
            composer,
            196614,
            30
        )
    }
}
