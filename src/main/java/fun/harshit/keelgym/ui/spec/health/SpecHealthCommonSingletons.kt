/*
 * Creates both health-note bodies once, when the object is first accessed, each wrapped by b_2
 * with its own fixed key.
 */
package `fun`.harshit.keelgym.ui.spec.health

import W.o_2
import e0.b_2
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

internal object SpecHealthCommonSingletons {
    internal var lambda_1: Function2<o_2, Int, Any?> =
        b_2(-530103285, SpecHealthCommonLambda1, false)

    internal var lambda_2: Function3<Any?, o_2, Int, Any?> =
        b_2(-1060442715, SpecHealthCommonLambda2, false)
}
