package `fun`.harshit.keelgym.logic

/**
 * One form check. A rule measures one [metric] on one [Lift] for a set of [views] and is violated
 * when the value goes above [threshold] (or below it, when [above] is false).
 *
 * [cue] is the short tip and [text] the longer sentence, [unit] the unit of the metric, [weight]
 * the weight of the fault and [step] a step size in that unit. [lowConf] and [setLevel] are flags
 * of the rule, both off by default.
 */
class FormRule(
    val code: String,
    val lift: Lift,
    val views: Set<String>,
    val metric: String,
    val above: Boolean,
    val threshold: Double,
    val unit: String,
    val weight: Int,
    val cue: String,
    val text: String,
    val step: Double,
    val lowConf: Boolean = false,
    val setLevel: Boolean = false,
) {

    /**
     * Computed on each read from the metric, not stored.
     */
    val label: String
        get() = FormRules.metricLabel(metric)

    /**
     * Set equality by content, so this is true only when views matches FormRules.SIDE exactly; a
     * rule whose views add any other view is not side-only.
     */
    val sideOnly: Boolean
        get() = views == FormRules.SIDE

    /** True when the measured [v] is past [thr] in the rule's direction. */
    fun violated(v: Double, thr: Double = threshold): Boolean =
        if (above) v > thr else v < thr
}
