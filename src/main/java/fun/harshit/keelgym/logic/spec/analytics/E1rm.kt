/*
 * Computes an Epley one-rep-max estimate for a single set, or refuses with a readable reason when
 * the set's structure, reps, load, unit or load basis rule it out. series applies the same check
 * to every fact and keeps one maximum per session. It returns no points when the facts span more
 * than one setup key.
 */
package `fun`.harshit.keelgym.logic.spec.analytics

import `fun`.harshit.keelgym.model.LoadBasis
import `fun`.harshit.keelgym.model.LoadUnit

object E1rm {
    const val FORMULA = "Epley: load x (1 + reps / 30)"
    const val VERSION = "epley-v1"
    const val LIMITATIONS = "An estimate from one set of full reps on one setup. It is not a tested max, " +
        "and it is only comparable on the same machine and load type."
    const val MAX_REPS = 12
    private val loadBasesAllowed = setOf(
        LoadBasis.TOTAL_BARBELL, LoadBasis.PLATE_LOADED_TOTAL, LoadBasis.PER_HAND,
        LoadBasis.MACHINE_STACK, LoadBasis.CABLE_STACK
    )

    /**
     * Checks run in a fixed order, and a set that fails several of them reports only the earliest
     * failing reason.
     */
    fun of(f: SetFact): E1rmResult {
        val s = f.set
        if (Facts.hasExtension(s.segments))
            return E1rmResult.Disabled("Not available when the set has partials, drop stages, other exercises or a failed attempt")
        if (s.setType in Facts.TECHNIQUE_KINDS)
            return E1rmResult.Disabled("Not available for drop, partial or technique sets")
        val reps = f.firstStageReps ?: return E1rmResult.Disabled("Reps were not recorded")
        if (reps < 1) return E1rmResult.Disabled("No completed reps")
        // MAX_REPS is inclusive, so 12 reps passes and 13 is refused.
        if (reps > MAX_REPS) return E1rmResult.Disabled("Not reliable above $MAX_REPS reps")
        val load = f.load ?: return E1rmResult.Disabled("Load was not recorded")
        // NaN, infinite, zero or negative loads are treated the same as a missing load.
        val value = load.value?.takeIf { it.isFinite() && it > 0 }
            ?: return E1rmResult.Disabled("Load was not recorded")
        if (load.unit != LoadUnit.KG) return E1rmResult.Disabled("Only kilograms are supported")
        if (load.basis !in loadBasesAllowed)
            return E1rmResult.Disabled("Load type is not suited to an estimate")
        // For example, 100 kg for 10 reps gives 100 x (1 + 10/30), about 133.3 kg.
        return E1rmResult.Value(value * (1 + reps / 30.0), FORMULA, VERSION, LIMITATIONS)
    }

    /**
     * One point per session: the maximum estimate among that session's eligible
     * sets, at the session's earliest set time, sorted by time. Sets spanning more
     * than one setup key yield no points and a reason.
     */
    fun series(facts: List<SetFact>): Pair<List<Pair<Long, Double>>, String?> {
        val keys = facts.map { it.key }
        // Relies on SetupKey equality; an empty list has no keys, so it falls through and returns
        // an empty series with no reason.
        if (keys.distinct().size > 1)
            return Pair(emptyList(), "Estimates are not compared across machines or settings")
        val bySession = facts.groupBy { it.set.sessionId }
        val points = ArrayList<Pair<Long, Double>>()
        for ((_, sessionSets) in bySession) {
            // A session with no eligible set is skipped rather than given a point.
            val maximum = sessionSets.mapNotNull { of(it).valueOrNull?.kg }.maxOrNull()
                ?: continue
            // The point's time is the session's earliest set, even when the maximum came from a
            // later set.
            points.add(Pair(sessionSets.minOf { it.at }, maximum))
        }
        return Pair(points.sortedBy { it.first }, null)
    }

    /** Always refuses to rank estimates across different machines. */
    fun crossMachineRanking(): E1rmResult.Disabled =
        E1rmResult.Disabled("Estimates are never ranked across different machines")
}
