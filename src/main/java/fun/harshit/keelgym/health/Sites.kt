package `fun`.harshit.keelgym.health

/**
 * Injection-site rotation helper. Picks the least-recently-used site from a
 * known list so injections don't repeatedly hit the same spot.
 *
 * The site is read from each Dose; the helper just derives state from the
 * given dose log.
 */
object Sites {
    /** Standard rotation list. */
    val all: List<String> = listOf(
        "Glute L", "Glute R",
        "Delt L",  "Delt R",
        "Quad L",  "Quad R",
        "Ventroglute L", "Ventroglute R",
        "Abdomen L", "Abdomen R",
        "Other",
    )

    /** Days since each site was last used, or null if never. Only counts the
     *  most recent dose by timestamp. */
    fun lastUsed(doses: List<Dose>, nowMs: Long = System.currentTimeMillis()): Map<String, Int?> =
        all.associateWith { site ->
            doses
                .filter { it.site == site }
                .maxOfOrNull { it.at }
                ?.let { ((nowMs - it) / 86_400_000L).toInt() }
        }

    /** Returns the site that has the longest gap since last use, never-used
     *  sites first, "Other" excluded. Tie-breaks on insertion order. */
    fun suggest(doses: List<Dose>, nowMs: Long = System.currentTimeMillis()): String? {
        // A never-used site maps to Int.MAX_VALUE so it sorts ahead of any used one. The sort is
        // stable, so equal gaps keep the order of all. Days truncate, so 47 hours ago counts as 1.
        return lastUsed(doses, nowMs)
            .filterKeys { it != "Other" }
            .entries
            .sortedByDescending { it.value ?: Int.MAX_VALUE }
            .firstOrNull()
            ?.key
    }
}
