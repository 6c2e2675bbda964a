/*
 * Passes the same not-a-prescription sentence shown in the health note card to Hint, with null as
 * its second argument. The lazy item scope is unused, and Q() replaces the call when changed and
 * 0x11 equals 16 and C() is true.
 */
package `fun`.harshit.keelgym.ui.spec.health

import W.o_2
import W.t_2
import androidx.compose.foundation.lazy.LazyItemScope
import `fun`.harshit.keelgym.ui.Hint
import kotlin.jvm.functions.Function3

/**
 * Reminder shown in the Wellbeing tab.
 */
internal object WellbeingTabLambda4 : Function3<LazyItemScope, o_2, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: o_2, changed: Int) {
        if ((changed and 0x11) != 16 ||
            !(composer as t_2).C()) {
            Hint(
                "Logging reported use is not a prescription. Clinical review is appropriate before adding a compound or changing a regimen.",
                null,
                composer,
                6,
                2,
            )
        } else {
            composer.Q()
        }
    }
}
