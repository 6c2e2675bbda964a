/*
 * Creates the Substances tab body and intro wrappers once, on first access of the object, each
 * passed to b_2 with its own fixed key.
 */
package `fun`.harshit.keelgym.ui.spec.health

import W.o_2
import e0.b_2
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

internal object SubstancesTabSingletons {
    internal var lambda_1: Function2<o_2, Int, Any?> =
        b_2(1554206156, SubstancesTabLambda1, false)

    internal var lambda_2: Function3<Any?, o_2, Int, Any?> =
        b_2(-915663724, SubstancesTabLambda2, false)
}
