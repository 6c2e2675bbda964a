package `fun`.harshit.keelgym.logic.spec.analytics

/**
 * PR claiming. Claims are *point-in-time* (a set's PRs are the improvements over everything
 * before it) and are run over a comparable group.
 */
object Records {
    /**
     * What did [fact] set? It's the group member produced by replaying that position's
     * comparable set history in [history] chronologically and keeping the new bests.
     */
    fun claim(fact: SetFact, history: List<SetFact>): PrEvent? {
        // History for this exact setup+position family, up to and including this set.
        val relevant = history.filter {
            it.key == fact.key &&
                Comparability.positionKey(it.set) == Comparability.positionKey(fact.set) &&
                it.at <= fact.at
        }
        val group = ComparableGroup(fact.key, Comparability.positionKey(fact.set),
            (relevant + fact).distinctBy { it.set.id }.sortedBy { it.at })
        // Takes the last event for this set's id; a set that claimed nothing gets null.
        return prs(group).lastOrNull { it.fact.set.id == fact.set.id }
    }

    /** Group [facts] into comparable groups by `(SetupKey, canonical position)`. */
    fun groups(facts: List<SetFact>): List<ComparableGroup> =
        facts.groupBy { it.key to Comparability.positionKey(it.set) }
            .map { (k, fs) -> ComparableGroup(k.first, k.second, fs.sortedBy { it.at }) }

    /**
     * Replay a group chronologically and return an event for each set that no earlier set
     * matches or beats on both load and reps; non-records are omitted. Sets without a load or
     * with fewer than one first-stage rep are skipped, and the first counted set claims nothing.
     */
    fun prs(g: ComparableGroup): List<PrEvent> {
        // A group that isn't claimable yields no events at all.
        if (!g.claimable) return emptyList()
        val out = mutableListOf<PrEvent>()
        // (weight, first-stage reps) points seen so far.
        val frontier = mutableListOf<Pair<Double, Int>>()
        for (f in g.facts) {
            // Sets without a load or reps are skipped and never join the frontier.
            val w = f.loadValue ?: continue
            val r = f.firstStageReps ?: continue
            if (r < 1) continue
            if (frontier.isNotEmpty()) {
                // Ties count as dominated, so matching an earlier best claims nothing.
                val dominatedOrEqual = frontier.any { it.first >= w - EPS && it.second >= r }
                if (!dominatedOrEqual) {
                    val bestWeight = frontier.maxOf { it.first }
                    // With frontier (100, 5), (100, 6) is MORE_REPS and (102.5, 3) is MORE_LOAD.
                    val kind = if (w > bestWeight + EPS) PrKind.MORE_LOAD else PrKind.MORE_REPS
                    out += PrEvent(f, kind, g.match.level, g.match.caveats, bestWeight,
                        frontier.filter { it.first >= w - EPS }.maxOfOrNull { it.second })
                }
            }
            // Every counted set joins the frontier, records or not, so later sets must beat it
            // too.
            frontier += w to r
        }
        return out
    }

    private const val EPS = 1e-9
}
