/*
 * Lazy-list item that shows a Hint with the fixed text "Nothing logged." and no other data.
 */
package `fun`.harshit.keelgym.ui

import W.o_2
import W.t_2
import androidx.compose.foundation.lazy.LazyItemScope

internal object ComposableSingletonsHealthLabsKt17 : Function3<LazyItemScope, o_2, Int, Unit> {

    override fun invoke(scope: LazyItemScope, composer: o_2, changed: Int) {
        if ((changed and 0x11) == 16) {
            if ((composer as t_2).C()) {
                composer.Q()
                // This return is what keeps Hint from being called on the skip path.
                return
            }
        }
        Hint("Nothing logged.", null, composer, 6, 2)
    }
}
