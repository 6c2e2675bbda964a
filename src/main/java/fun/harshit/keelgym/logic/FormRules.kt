/*
 * Builds the fixed table of form-check rules, one per lift and measured metric, each with the
 * camera views it applies to, a threshold with a direction flag, a weight, a coaching cue and an
 * explanation text. Every rule goes through a helper that prefixes its code with the lowercase
 * lift name, so the same metric can appear under several lifts with distinct codes. Callers read
 * the working set through effective or forLift, which swap in threshold overrides keyed by those
 * prefixed codes and default to the shared mutable overrides map. metricLabel turns a metric key
 * into a display phrase.
 */
package `fun`.harshit.keelgym.logic

object FormRules {

    /**
     * Shared view sets for the rules below; only the tempo rule also lists "front", "back" and
     * "angle45" together with "side".
     */
    val SIDE: Set<String> = setOf("side")
    val FRONT_BACK: Set<String> = setOf("front", "back")

    // The rule code is prefixed with the lift name, e.g. "squat_depth".
    private fun r(
        code: String, lift: Lift, views: Set<String>, metric: String, above: Boolean,
        threshold: Double, unit: String, weight: Int, cue: String, text: String,
        step: Double, lowConf: Boolean = false, setLevel: Boolean = false,
    ) = FormRule("${lift.name.lowercase()}_$code", lift, views, metric, above, threshold, unit,
        weight, cue, text, step, lowConf, setLevel)

    /**
     * Builds the one tempo rule that every lift with rules gets, with the same metric, threshold
     * 0.3, weight 8 and step 0.05, marked setLevel.
     */
    private fun tempo(lift: Lift) =
        r("tempo", lift, setOf("side", "front", "back", "angle45"), "tempo_uneven", true,
            0.3, "", 8, "Keep every rep the same speed", "Uneven tempo between reps", 0.05, setLevel = true)

    /**
     * Within each lift the codes are distinct, so the prefixed codes are unique across the whole
     * list, which lets a single override key match exactly one rule. PULLUP and OTHER have no
     * entries, so forLift returns an empty list for them.
     */
    val defaults: List<FormRule> = listOf(
        r("trunk_bottom", Lift.SQUAT, SIDE, "trunk_bottom", true, 62.0, "deg", 12,
            "Keep your chest up", "Leaned forward a lot at the bottom", 2.0),
        r("trunk_top", Lift.SQUAT, SIDE, "trunk_top", false, -10.0, "deg", 8,
            "Finish tall, do not lean back", "Leaned back at lockout", 1.0),
        r("hip_rise", Lift.SQUAT, SIDE, "hip_rise_lead", true, 0.25, "", 14,
            "Push the floor away, chest and hips together", "Hips rose faster than the shoulders", 0.05),
        r("depth", Lift.SQUAT, SIDE, "depth", false, -0.05, "", 14,
            "Sit back and down a little more", "Depth may not have been reached (hip stayed above the knee)", 0.02, lowConf = true),
        r("knee_top", Lift.SQUAT, SIDE, "knee_top", false, 165.0, "deg", 6,
            "Stand all the way up", "Knees not fully extended at lockout", 1.0),
        r("hip_top", Lift.SQUAT, SIDE, "hip_top", false, 165.0, "deg", 6,
            "Squeeze the glutes at the top", "Hips not fully extended at lockout", 1.0),
        r("bar_drift", Lift.SQUAT, SIDE, "bar_drift_fwd", true, 0.5, "plates", 8,
            "Keep the bar over mid-foot", "Bar drifted forward", 0.05),
        r("valgus", Lift.SQUAT, FRONT_BACK, "knee_valgus", true, 0.2, "", 14,
            "Push your knees out", "Knees caved in on the way up", 0.02),
        r("shoulder_tilt", Lift.SQUAT, FRONT_BACK, "shoulder_tilt", true, 0.08, "", 6,
            "Keep your shoulders level", "Shoulders were uneven", 0.01),
        r("hip_shift", Lift.SQUAT, FRONT_BACK, "hip_shift", true, 0.3, "", 8,
            "Stay centred over your feet", "Hips shifted to one side", 0.05),
        tempo(Lift.SQUAT),

        r("elbow_top", Lift.BENCH, SIDE, "elbow_top", false, 160.0, "deg", 8,
            "Lock the elbows out", "Incomplete lockout", 1.0),
        r("touch", Lift.BENCH, SIDE, "bench_touch_gap", true, 0.55, "plates", 12,
            "Touch the bar to your chest", "The bar may not have reached the chest", 0.05, lowConf = true),
        r("bounce", Lift.BENCH, SIDE, "bounce", true, 1.9, "", 10,
            "Pause the bar on your chest", "Possible bounce off the chest", 0.1, lowConf = true),
        r("wrist_uneven", Lift.BENCH, FRONT_BACK, "wrist_uneven", true, 0.12, "", 10,
            "Press both sides evenly", "One wrist was higher than the other (wrist proxy, not a measured bar path)", 0.02),
        r("shoulder_tilt", Lift.BENCH, FRONT_BACK, "shoulder_tilt", true, 0.08, "", 6,
            "Keep your shoulders level", "Shoulders were uneven", 0.01),
        tempo(Lift.BENCH),

        r("hip_rise", Lift.DEADLIFT, SIDE, "hip_rise_lead", true, 0.25, "", 14,
            "Push the floor away, keep the chest up", "Hips shot up before the shoulders", 0.05),
        r("trunk_top", Lift.DEADLIFT, SIDE, "trunk_top", false, -10.0, "deg", 8,
            "Stand tall, do not lean back", "Leaned back at lockout", 1.0),
        r("knee_top", Lift.DEADLIFT, SIDE, "knee_top", false, 165.0, "deg", 6,
            "Straighten your knees", "Knees not fully extended at lockout", 1.0),
        r("hip_top", Lift.DEADLIFT, SIDE, "hip_top", false, 165.0, "deg", 8,
            "Squeeze the glutes to finish", "Incomplete hip lockout", 1.0),
        r("bar_drift", Lift.DEADLIFT, SIDE, "bar_drift_fwd", true, 0.4, "plates", 10,
            "Keep the bar close", "Bar drifted forward", 0.05),
        r("bar_body", Lift.DEADLIFT, SIDE, "bar_body_gap", true, 0.5, "plates", 8,
            "Drag the bar up your legs", "Bar moved away from the legs", 0.05),
        r("shoulder_tilt", Lift.DEADLIFT, FRONT_BACK, "shoulder_tilt", true, 0.08, "", 6,
            "Keep your shoulders level", "Shoulders were uneven", 0.01),
        r("hip_shift", Lift.DEADLIFT, FRONT_BACK, "hip_shift", true, 0.3, "", 8,
            "Stay centred", "Hips shifted to one side", 0.05),
        tempo(Lift.DEADLIFT),

        r("trunk_top", Lift.PRESS, SIDE, "trunk_top", false, -12.0, "deg", 10,
            "Squeeze glutes and ribs down, do not lean back", "Leaned back during the press", 1.0),
        r("elbow_top", Lift.PRESS, SIDE, "elbow_top", false, 160.0, "deg", 8,
            "Lock the elbows out overhead", "Incomplete lockout", 1.0),
        r("bar_drift", Lift.PRESS, SIDE, "bar_drift_fwd", true, 0.45, "plates", 8,
            "Press in a straight line over mid-foot", "Bar drifted forward", 0.05),
        r("wrist_uneven", Lift.PRESS, FRONT_BACK, "wrist_uneven", true, 0.12, "", 10,
            "Press both sides evenly", "One wrist was higher than the other (wrist proxy, not a measured bar path)", 0.02),
        tempo(Lift.PRESS),

        r("torso_swing", Lift.ROW, SIDE, "torso_swing", true, 14.0, "deg", 12,
            "Keep your torso still", "Body swung during the pull", 1.0),
        tempo(Lift.ROW),

        r("torso_swing", Lift.CURL, SIDE, "torso_swing", true, 10.0, "deg", 10,
            "Keep your body still", "Body swung to lift the weight", 1.0),
        r("elbow_drift", Lift.CURL, SIDE, "elbow_drift", true, 0.35, "", 10,
            "Pin your elbows at your sides", "Elbows drifted forward", 0.05),
        tempo(Lift.CURL),
    )

    /**
     * Maps a full prefixed rule code such as "squat_depth" to a replacement threshold; keys that
     * match no default code have no effect, and reassigning it replaces every override at once.
     */
    var overrides: Map<String, Double> = emptyMap()

    // Replaces a rule's threshold with a finite override keyed by the rule code.
    fun effective(overrides: Map<String, Double> = this.overrides): List<FormRule> =
        defaults.map { d ->
            val v = overrides[d.code]
            // NaN and infinite values are skipped and the default rule is kept. Example:
            // {"squat_depth" to -0.1} yields the squat depth rule with threshold -0.1 and every
            // other field copied, while all other rules pass through unchanged.
            if (v != null && v.isFinite()) FormRule(d.code, d.lift, d.views, d.metric, d.above, v, d.unit,
                d.weight, d.cue, d.text, d.step, d.lowConf, d.setLevel) else d
        }

    /**
     * Overrides are applied before filtering, and the result keeps the order of defaults.
     */
    fun forLift(lift: Lift, overrides: Map<String, Double> = this.overrides): List<FormRule> =
        effective(overrides).filter { it.lift == lift }

    /**
     * Keyed by metric, not rule code, so a metric shared by several lifts, such as shoulder_tilt,
     * gets the same label for each; an unknown key is returned unchanged.
     */
    fun metricLabel(m: String): String = when (m) {
        "trunk_bottom" -> "Forward lean at the bottom"
        "trunk_top" -> "Lean at lockout"
        "hip_rise_lead" -> "Hips against shoulders"
        "depth" -> "Squat depth"
        "knee_top" -> "Knee lockout"
        "hip_top" -> "Hip lockout"
        "knee_valgus" -> "Knees caving in"
        "shoulder_tilt" -> "Shoulder height difference"
        "hip_shift" -> "Sideways hip shift"
        "bar_drift_fwd" -> "Bar drift forward"
        "bar_body_gap" -> "Bar distance from the legs"
        "elbow_top" -> "Elbow lockout"
        "bench_touch_gap" -> "Bar to chest"
        "bounce" -> "Bounce off the chest"
        "wrist_uneven" -> "Left-right wrist height (wrist proxy, not the bar)"
        "tempo_uneven" -> "Rep tempo"
        "torso_swing" -> "Body swing"
        "elbow_drift" -> "Elbow drift"
        else -> m
    }
}
