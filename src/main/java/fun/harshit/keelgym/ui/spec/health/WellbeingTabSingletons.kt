/*
 * Creates the four Wellbeing tab pieces (body, intro, empty-state card and reminder) once, when
 * the object is first accessed. Each is wrapped by b_2 with its own fixed key, and all four are
 * held in var fields.
 */
package `fun`.harshit.keelgym.ui.spec.health

import W.o_2
import e0.b_2
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

internal object WellbeingTabSingletons {
    internal var lambda_1: Function2<o_2, Int, Any?> =
        b_2(-1872902660, WellbeingTabLambda1, false)

    internal var lambda_2: Function3<Any?, o_2, Int, Any?> =
        b_2(-986641140, WellbeingTabLambda2, false)

    internal var lambda_3: Function3<Any?, o_2, Int, Any?> =
        b_2(2039490343, WellbeingTabLambda3, false)

    internal var lambda_4: Function3<Any?, o_2, Int, Any?> =
        b_2(655392901, WellbeingTabLambda4, false)
}
