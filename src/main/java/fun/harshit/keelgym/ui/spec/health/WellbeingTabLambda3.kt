/*
 * Passes the empty-state text to UiComponents.InfoCard as an empty first string, a heading second,
 * null third and the body fourth, with the remaining slots null. The lazy item scope is not used.
 * When changed and 0x11 equals 16 and C() returns true, Q() is called instead.
 */
package `fun`.harshit.keelgym.ui.spec.health

import W.o_2
import W.t_2
import androidx.compose.foundation.lazy.LazyItemScope
import app.ui.UiComponents
import kotlin.jvm.functions.Function3

/**
 * Empty-state card shown when no wellbeing events have been logged yet.
 */
internal object WellbeingTabLambda3 : Function3<LazyItemScope, o_2, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: o_2, changed: Int) {
        if ((changed and 0x11) != 16 ||
            !(composer as t_2).C()) {
            UiComponents.InfoCard(
                "",
                "Nothing logged yet",
                null,
                "Log how you slept, how sore you are, or a reading from your clinician. Unknown stays empty.",
                null,
                null,
                null,
                composer,
                3126,
                116,
            )
        } else {
            composer.Q()
        }
    }
}
