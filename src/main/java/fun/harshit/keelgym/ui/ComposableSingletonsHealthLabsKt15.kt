/*
 * Section content with E_2 scope that draws nothing. Its only action is calling Q when both skip
 * checks pass.
 */
package `fun`.harshit.keelgym.ui

import C.E_2
import W.o_2
import W.t_2

internal object ComposableSingletonsHealthLabsKt15 : Function3<E_2, o_2, Int, Unit> {

    override fun invoke(scope: E_2, composer: o_2, changed: Int) {
        if ((changed and 0x11) == 16) {
            if ((composer as t_2).C()) {
                composer.Q()
            }
        }
    }
}
