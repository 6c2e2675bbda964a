/*
 * Turns a map of per-entity counts into numbers and readable phrases for the export screen.
 * `count` gives one total per scope, `line` gives that scope's phrase, and `summary` lists every
 * non-zero count across all entities. A missing key is read as zero everywhere, so callers can
 * pass a partial map.
 */
package `fun`.harshit.keelgym.export

object ExportPreview {

    /** Number of items a scope covers; HEALTH_LOG has no count here. */
    fun count(scope: ExportScope, c: Map<String, Int>): Int = when (scope) {
        // With sessions 3 and sets 20, the workouts scope counts 23.
        ExportScope.WORKOUTS -> (c["sessions"] ?: 0) + (c["sets"] ?: 0)
        ExportScope.BASELINES -> c["baselines"] ?: 0
        ExportScope.PROGRAMS -> c["programVersions"] ?: 0
        ExportScope.EQUIPMENT -> c["equipment"] ?: 0
        ExportScope.NUTRITION -> c["food"] ?: 0
        ExportScope.MOVEMENT -> (c["captures"] ?: 0) + (c["analyses"] ?: 0)
        ExportScope.CHANGES -> c["changes"] ?: 0
        ExportScope.WELLBEING -> c["wellbeing"] ?: 0
        ExportScope.SUBSTANCES -> (c["substances"] ?: 0) + (c["intakes"] ?: 0)
        // Health log entries are never counted here, whatever the map holds.
        ExportScope.HEALTH_LOG -> 0
    }

    fun line(scope: ExportScope, c: Map<String, Int>): String? {
        // Returns null for a missing or non-positive count so that `listOfNotNull` drops it:
        // sessions 1 gives "1 workout", and sets 0 gives nothing.
        fun Map<String, Int>.cl(key: String, one: String, many: String): String? =
            (get(key) ?: 0).takeIf { it > 0 }?.let { "$it ${if (it == 1) one else many}" }
        val parts: List<String> = when (scope) {
            ExportScope.WORKOUTS -> listOfNotNull(c.cl("sessions", "workout", "workouts"), c.cl("sets", "set", "sets"))
            ExportScope.BASELINES -> listOfNotNull(c.cl("baselines", "starting number", "starting numbers"))
            ExportScope.PROGRAMS -> listOfNotNull(c.cl("programVersions", "program version", "program versions"))
            ExportScope.EQUIPMENT -> listOfNotNull(c.cl("equipment", "machine", "machines"))
            ExportScope.NUTRITION -> listOfNotNull(c.cl("food", "food entry", "food entries"))
            ExportScope.MOVEMENT -> listOfNotNull(c.cl("captures", "recording", "recordings"), c.cl("analyses", "analysis", "analyses"))
            ExportScope.CHANGES -> listOfNotNull(c.cl("changes", "change", "changes"))
            ExportScope.WELLBEING -> listOfNotNull(c.cl("wellbeing", "entry", "entries"))
            ExportScope.SUBSTANCES -> listOfNotNull(c.cl("substances", "substance", "substances"), c.cl("intakes", "intake", "intakes"))
            ExportScope.HEALTH_LOG -> emptyList()
        }
        // With sessions 2 and sets 5 the phrase is "2 workouts, 5 sets"; when every part is zero
        // the result is null, and health log always returns null.
        return parts.takeIf { it.isNotEmpty() }?.joinToString(", ")
    }

    /** All non-zero counts ("12 workouts, 6 starting numbers…"), or "nothing". */
    fun summary(c: Map<String, Int>): String = listOf(
        "sessions" to "workouts", "sets" to "sets",
        "baselines" to "starting numbers", "programVersions" to "program versions",
        "equipment" to "machines", "captures" to "recordings", "analyses" to "analyses",
        "food" to "food entries", "wellbeing" to "wellbeing entries",
        "substances" to "substances", "intakes" to "intakes", "changes" to "changes",
    ).mapNotNull { (key, plural) ->
        val n = c[key] ?: 0
        // The listed plural is used for every count, and the phrases follow the fixed key order
        // above, not the map's order.
        if (n <= 0) null else "$n $plural"
    }.let { if (it.isEmpty()) "nothing" else it.joinToString(", ") }
}
