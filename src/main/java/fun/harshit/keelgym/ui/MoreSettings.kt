/*
 * Holds forty-five read-only function values for the More settings screen. Each is built once by
 * passing b_2 an Int, the INSTANCE of one numbered `ComposableSingletons$MoreSettingsKt$N` object,
 * and false. Because they live in a Kotlin object, all fields are set together on the object's
 * first access and are then shared by every caller for the life of the process. Fields come in two
 * shapes: Function2, which takes an o_2 and an Int, and Function3, which also takes a leading Any?
 * argument. No field reads another, so declaration order only sets the order in which the b_2
 * calls run.
 */
package `fun`.harshit.keelgym.ui

import W.o_2
import e0.b_2

// Composable lambda singletons used by the More settings screen.
internal object `ComposableSingletons$MoreSettingsKt` {
    /**
     * Field numbers and the suffix of the wrapped object do not line up: lambda_1 uses $1,
     * lambda_2 uses $12 and lambda_3 uses $23. When changing an entry, follow the INSTANCE
     * reference rather than the field name.
     */
    internal val lambda_1: Function2<o_2, Int, Any?> = b_2(1829905315, `ComposableSingletons$MoreSettingsKt$1`.INSTANCE, false)

    internal val lambda_2: Function2<o_2, Int, Any?> = b_2(320346458, `ComposableSingletons$MoreSettingsKt$12`.INSTANCE, false)

    internal val lambda_3: Function2<o_2, Int, Any?> = b_2(47910171, `ComposableSingletons$MoreSettingsKt$23`.INSTANCE, false)

    internal val lambda_4: Function2<o_2, Int, Any?> = b_2(-224526116, `ComposableSingletons$MoreSettingsKt$34`.INSTANCE, false)

    /**
     * lambda_5 through lambda_9 wrap $41 to $45 in order. Suffixes $2 to $4 appear further down,
     * as lambda_10 to lambda_12.
     */
    internal val lambda_5: Function2<o_2, Int, Any?> = b_2(-496962403, `ComposableSingletons$MoreSettingsKt$41`.INSTANCE, false)

    internal val lambda_6: Function2<o_2, Int, Any?> = b_2(-769398690, `ComposableSingletons$MoreSettingsKt$42`.INSTANCE, false)

    internal val lambda_7: Function2<o_2, Int, Any?> = b_2(-1041834977, `ComposableSingletons$MoreSettingsKt$43`.INSTANCE, false)

    internal val lambda_8: Function2<o_2, Int, Any?> = b_2(-1314271264, `ComposableSingletons$MoreSettingsKt$44`.INSTANCE, false)

    internal val lambda_9: Function2<o_2, Int, Any?> = b_2(-1586707551, `ComposableSingletons$MoreSettingsKt$45`.INSTANCE, false)

    /**
     * No two of the forty-five fields share the first Int given to b_2, so a new entry added here
     * would break that pattern if it reused one.
     */
    internal val lambda_10: Function2<o_2, Int, Any?> = b_2(-1859143838, `ComposableSingletons$MoreSettingsKt$2`.INSTANCE, false)

    internal val lambda_11: Function2<o_2, Int, Any?> = b_2(-892574850, `ComposableSingletons$MoreSettingsKt$3`.INSTANCE, false)

    internal val lambda_12: Function2<o_2, Int, Any?> = b_2(-1165011137, `ComposableSingletons$MoreSettingsKt$4`.INSTANCE, false)

    /**
     * lambda_13 to lambda_24 are all Function3, so each expects an extra first argument typed Any?
     * before the o_2 and the Int.
     */
    internal val lambda_13: Function3<Any?, o_2, Int, Any?> = b_2(-1294518177, `ComposableSingletons$MoreSettingsKt$5`.INSTANCE, false)

    internal val lambda_14: Function3<Any?, o_2, Int, Any?> = b_2(323775302, `ComposableSingletons$MoreSettingsKt$6`.INSTANCE, false)

    internal val lambda_15: Function3<Any?, o_2, Int, Any?> = b_2(-1547588400, `ComposableSingletons$MoreSettingsKt$7`.INSTANCE, false)

    internal val lambda_16: Function3<Any?, o_2, Int, Any?> = b_2(-992352697, `ComposableSingletons$MoreSettingsKt$8`.INSTANCE, false)

    internal val lambda_17: Function3<Any?, o_2, Int, Any?> = b_2(1546962623, `ComposableSingletons$MoreSettingsKt$9`.INSTANCE, false)

    internal val lambda_18: Function3<Any?, o_2, Int, Any?> = b_2(-1537225271, `ComposableSingletons$MoreSettingsKt$10`.INSTANCE, false)

    internal val lambda_19: Function3<Any?, o_2, Int, Any?> = b_2(-2082097845, `ComposableSingletons$MoreSettingsKt$11`.INSTANCE, false)

    internal val lambda_20: Function3<Any?, o_2, Int, Any?> = b_2(729653762, `ComposableSingletons$MoreSettingsKt$13`.INSTANCE, false)

    internal val lambda_21: Function3<Any?, o_2, Int, Any?> = b_2(1940433164, `ComposableSingletons$MoreSettingsKt$14`.INSTANCE, false)

    internal val lambda_22: Function3<Any?, o_2, Int, Any?> = b_2(1395560590, `ComposableSingletons$MoreSettingsKt$15`.INSTANCE, false)

    internal val lambda_23: Function3<Any?, o_2, Int, Any?> = b_2(-87655099, `ComposableSingletons$MoreSettingsKt$16`.INSTANCE, false)

    internal val lambda_24: Function3<Any?, o_2, Int, Any?> = b_2(1123124303, `ComposableSingletons$MoreSettingsKt$17`.INSTANCE, false)

    /**
     * From lambda_25 to lambda_36 the two shapes alternate: odd fields are Function2 and even
     * fields are Function3. A caller must pass the matching number of arguments for the field it
     * picks.
     */
    internal val lambda_25: Function2<o_2, Int, Any?> = b_2(-267763705, `ComposableSingletons$MoreSettingsKt$18`.INSTANCE, false)

    internal val lambda_26: Function3<Any?, o_2, Int, Any?> = b_2(682982821, `ComposableSingletons$MoreSettingsKt$19`.INSTANCE, false)

    internal val lambda_27: Function2<o_2, Int, Any?> = b_2(677356030, `ComposableSingletons$MoreSettingsKt$20`.INSTANCE, false)

    internal val lambda_28: Function3<Any?, o_2, Int, Any?> = b_2(-483266532, `ComposableSingletons$MoreSettingsKt$21`.INSTANCE, false)

    internal val lambda_29: Function2<o_2, Int, Any?> = b_2(1625845759, `ComposableSingletons$MoreSettingsKt$22`.INSTANCE, false)

    internal val lambda_30: Function3<Any?, o_2, Int, Any?> = b_2(465223197, `ComposableSingletons$MoreSettingsKt$24`.INSTANCE, false)

    internal val lambda_31: Function2<o_2, Int, Any?> = b_2(-1720631808, `ComposableSingletons$MoreSettingsKt$25`.INSTANCE, false)

    internal val lambda_32: Function3<Any?, o_2, Int, Any?> = b_2(1413712926, `ComposableSingletons$MoreSettingsKt$26`.INSTANCE, false)

    internal val lambda_33: Function2<o_2, Int, Any?> = b_2(-772142079, `ComposableSingletons$MoreSettingsKt$27`.INSTANCE, false)

    internal val lambda_34: Function3<Any?, o_2, Int, Any?> = b_2(-1932764641, `ComposableSingletons$MoreSettingsKt$28`.INSTANCE, false)

    internal val lambda_35: Function2<o_2, Int, Any?> = b_2(-1273150459, `ComposableSingletons$MoreSettingsKt$29`.INSTANCE, false)

    internal val lambda_36: Function3<Any?, o_2, Int, Any?> = b_2(1861194275, `ComposableSingletons$MoreSettingsKt$30`.INSTANCE, false)

    internal val lambda_37: Function2<o_2, Int, Any?> = b_2(1307771909, `ComposableSingletons$MoreSettingsKt$31`.INSTANCE, false)

    /**
     * lambda_38 and lambda_39 wrap $32 and $33, then lambda_40 jumps to $35, because $34 is
     * already used by lambda_4.
     */
    internal val lambda_38: Function2<o_2, Int, Any?> = b_2(-1150758532, `ComposableSingletons$MoreSettingsKt$32`.INSTANCE, false)

    internal val lambda_39: Function2<o_2, Int, Any?> = b_2(909163965, `ComposableSingletons$MoreSettingsKt$33`.INSTANCE, false)

    internal val lambda_40: Function2<o_2, Int, Any?> = b_2(-1752411704, `ComposableSingletons$MoreSettingsKt$35`.INSTANCE, false)

    internal val lambda_41: Function2<o_2, Int, Any?> = b_2(130273768, `ComposableSingletons$MoreSettingsKt$36`.INSTANCE, false)

    internal val lambda_42: Function3<Any?, o_2, Int, Any?> = b_2(-1489287286, `ComposableSingletons$MoreSettingsKt$37`.INSTANCE, false)

    internal val lambda_43: Function2<o_2, Int, Any?> = b_2(1078763497, `ComposableSingletons$MoreSettingsKt$38`.INSTANCE, false)

    internal val lambda_44: Function3<Any?, o_2, Int, Any?> = b_2(-540797557, `ComposableSingletons$MoreSettingsKt$39`.INSTANCE, false)

    /**
     * Each of $1 to $45 is wrapped by exactly one field, and $40 is the last one used here.
     */
    internal val lambda_45: Function2<o_2, Int, Any?> = b_2(1093057483, `ComposableSingletons$MoreSettingsKt$40`.INSTANCE, false)
}
