/*
 * Holds, as fields of one shared object, the values b_2 returns for the content lambdas of the
 * health section, each built from a singleton Function3 object in this package. Some of those
 * objects read the fields back. The objects behind lambda_6 and lambda_12 pass lambda_5 and
 * lambda_11 as section content, so those two must be set before either of them is drawn.
 */
package `fun`.harshit.keelgym.ui

import C.E_2
import W.o_2
import e0.b_2

/**
 * The fields are set once, in declaration order, when the object is first used. They are var, so
 * any reassignment changes what every later reader gets.
 */
object ComposableSingletonsHealthLabsKt {

    internal var lambda_1: Function3<*, o_2, Int, Unit> =
        b_2(2120201594, ComposableSingletonsHealthLabsKt1, false)

    internal var lambda_2: Function3<*, o_2, Int, Unit> =
        b_2(1999565091, ComposableSingletonsHealthLabsKt12, false)

    internal var lambda_3: Function3<*, o_2, Int, Unit> =
        b_2(-1414809863, ComposableSingletonsHealthLabsKt13, false)

    internal var lambda_4: Function3<*, o_2, Int, Unit> =
        b_2(-1169592907, ComposableSingletonsHealthLabsKt14, false)

    /**
     * Its first type parameter is E_2 rather than a star projection, matching
     * ComposableSingletonsHealthLabsKt15. The section in ComposableSingletonsHealthLabsKt16 reads
     * it as its content.
     */
    internal var lambda_5: Function3<E_2, o_2, Int, Unit> =
        b_2(83128519, ComposableSingletonsHealthLabsKt15, false)

    internal var lambda_6: Function3<*, o_2, Int, Unit> =
        b_2(1276941693, ComposableSingletonsHealthLabsKt16, false)

    internal var lambda_7: Function3<*, o_2, Int, Unit> =
        b_2(2055269155, ComposableSingletonsHealthLabsKt17, false)

    internal var lambda_8: Function3<*, o_2, Int, Unit> =
        b_2(-642691515, ComposableSingletonsHealthLabsKt18, false)

    internal var lambda_9: Function3<*, o_2, Int, Unit> =
        b_2(351689162, ComposableSingletonsHealthLabsKt19, false)

    internal var lambda_10: Function3<*, o_2, Int, Unit> =
        b_2(1365270242, ComposableSingletonsHealthLabsKt2, false)

    /**
     * Like lambda_5, it takes E_2 as its first parameter, and ComposableSingletonsHealthLabsKt4
     * passes it to expandableSection.
     */
    internal var lambda_11: Function3<E_2, o_2, Int, Unit> =
        b_2(1406948815, ComposableSingletonsHealthLabsKt3, false)

    internal var lambda_12: Function3<*, o_2, Int, Unit> =
        b_2(-1714217511, ComposableSingletonsHealthLabsKt4, false)

    internal var lambda_13: Function3<*, o_2, Int, Unit> =
        b_2(646543386, ComposableSingletonsHealthLabsKt5, false)

    internal var lambda_14: Function3<*, o_2, Int, Unit> =
        b_2(-1287663013, ComposableSingletonsHealthLabsKt6, false)

    internal var lambda_15: Function3<*, o_2, Int, Unit> =
        b_2(1073097884, ComposableSingletonsHealthLabsKt7, false)

    internal var lambda_16: Function3<*, o_2, Int, Unit> =
        b_2(-861108515, ComposableSingletonsHealthLabsKt8, false)

    internal var lambda_17: Function3<*, o_2, Int, Unit> =
        b_2(1499652382, ComposableSingletonsHealthLabsKt9, false)

    internal var lambda_18: Function3<*, o_2, Int, Unit> =
        b_2(-1608354987, ComposableSingletonsHealthLabsKt10, false)

    internal var lambda_19: Function3<*, o_2, Int, Unit> =
        b_2(-434554017, ComposableSingletonsHealthLabsKt11, false)
}
