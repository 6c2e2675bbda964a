/*
 * Lazy-list item that shows an InfoCard asking the user to define a cycle first. Every argument is
 * a literal or null, so the card is the same on every run.
 */
package `fun`.harshit.keelgym.ui

import W.o_2
import W.t_2
import androidx.compose.foundation.lazy.LazyItemScope
import widgets.InfoCard

internal object ComposableSingletonsHealthLabsKt19 : Function3<LazyItemScope, o_2, Int, Unit> {

    override fun invoke(scope: LazyItemScope, composer: o_2, changed: Int) {
        // With changed = 16 and C() true, the card is skipped; any other changed value, such as 0,
        // draws it.
        if ((changed and 0x11) == 16) {
            if ((composer as t_2).C()) {
                composer.Q()
                return
            }
        }
        InfoCard(
            "",
            "Plan a cycle first",
            null,
            "Insights line up bodyweight and lifts with the week of a cycle you have defined under Cycles.",
            null,
            null,
            null,
            composer,
            3126,
            116
        )
    }
}
