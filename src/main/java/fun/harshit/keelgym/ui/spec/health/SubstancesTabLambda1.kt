/*
 * Draws WellbeingContent's sibling SubstancesContent, passing 0, unless the low two bits of
 * changed are 2 and C() is true; then Q() runs instead.
 */
package `fun`.harshit.keelgym.ui.spec.health

import W.o_2
import W.t_2
import kotlin.jvm.functions.Function2

/**
 * Body of the Substances tab.
 */
internal object SubstancesTabLambda1 : Function2<o_2, Int, Unit> {
    override fun invoke(composer: o_2, changed: Int) {
        if ((changed and 3) != 2 ||
            !(composer as t_2).C()) {
            SubstancesContent(composer, 0)
        } else {
            composer.Q()
        }
    }
}
