/*
 * Maps body metric keys to display labels with units, kept in a fixed order.
 */
package `fun`.harshit.keelgym.logic

// ───────────────────── Body metric keys + labels ─────────────────────
public object MetricTypes {
    public val all: List<Pair<String, String>> = listOf(
        "weight" to "Body weight (kg)", "bodyfat" to "Body fat (%)",
        "waist" to "Waist (cm)", "chest" to "Chest (cm)", "arm" to "Arm (cm)",
        "thigh" to "Thigh (cm)", "hips" to "Hips (cm)", "neck" to "Neck (cm)",
        "calf" to "Calf (cm)",
    )
    /**
     * Linear search by key; an unknown key comes back unchanged, e.g. "bmi" returns "bmi".
     */
    public fun label(k: String): String = all.firstOrNull { it.first == k }?.second ?: k
}
