/*
 * Shows SpecIntro for a lazy list item, passing null and a trailing 1, and ignores the item scope.
 * When changed and 0x11 equals 16 and C() is true, Q() runs instead.
 */
package `fun`.harshit.keelgym.ui.spec.health

import W.o_2
import W.t_2
import androidx.compose.foundation.lazy.LazyItemScope
import kotlin.jvm.functions.Function3

/**
 * Introductory block shown above the Substances tab body.
 */
internal object SubstancesTabLambda2 : Function3<LazyItemScope, o_2, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: o_2, changed: Int) {
        if ((changed and 0x11) != 16 ||
            !(composer as t_2).C()) {
            SpecIntro(null, composer, 0, 1)
        } else {
            composer.Q()
        }
    }
}
