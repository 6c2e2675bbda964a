/*
 * Lazy-list item whose whole content is one HealthNote call, made unless the skip checks pass.
 */
package `fun`.harshit.keelgym.ui

import W.o_2
import W.t_2
import androidx.compose.foundation.lazy.LazyItemScope

internal object ComposableSingletonsHealthLabsKt18 : Function3<LazyItemScope, o_2, Int, Unit> {

    override fun invoke(scope: LazyItemScope, composer: o_2, changed: Int) {
        if ((changed and 0x11) == 16) {
            if ((composer as t_2).C()) {
                composer.Q()
                return
            }
        }
        // The 0 is a literal; the incoming changed value is not forwarded.
        HealthNote(composer, 0)
    }
}
