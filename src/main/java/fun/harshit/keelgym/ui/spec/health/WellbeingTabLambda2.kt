/*
 * Makes the same SpecIntro call as the Substances tab intro, with null and a trailing 1, ignoring
 * the lazy item scope. Q() replaces it when changed and 0x11 is 16 and C() is true.
 */
package `fun`.harshit.keelgym.ui.spec.health

import W.o_2
import W.t_2
import androidx.compose.foundation.lazy.LazyItemScope
import kotlin.jvm.functions.Function3

/**
 * Intro block preceding the wellbeing sections.
 */
internal object WellbeingTabLambda2 : Function3<LazyItemScope, o_2, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: o_2, changed: Int) {
        if ((changed and 0x11) != 16 ||
            !(composer as t_2).C()) {
            SpecIntro(null, composer, 0, 1)
        } else {
            composer.Q()
        }
    }
}
