package `fun`.harshit.keelgym.logic.spec.logging

import `fun`.harshit.keelgym.logic.Calc
import `fun`.harshit.keelgym.model.SetRecord
import `fun`.harshit.keelgym.model.SetStatus

/**
 * "NEW PR" check, computed on demand. The metric is the estimated 1RM, so a rep bump at the same
 * load counts; the set must beat every other completed working set of the same exercise.
 */
object PrCheck {

    /**
     * Returns 0.0 when the set has no main load or reps; isRecord treats 0.0 as "no estimate".
     */
    fun e1rm(set: SetRecord, formula: String): Double {
        val weight = SetEdit.mainLoadOf(set)?.value ?: return 0.0
        val reps = SetEdit.mainReps(set) ?: return 0.0
        return Calc.e1rm(weight, reps, formula)
    }

    /** True iff [set] is a completed working set that strictly beats the best of the others. */
    fun isRecord(set: SetRecord, all: List<SetRecord>, formula: String): Boolean {
        if (!set.setType.countsAsWorking || set.status != SetStatus.COMPLETED) return false
        val mine = e1rm(set, formula)
        // A set with no load or reps can never be a record.
        if (mine <= 0.0) return false
        // With no other completed working set, best is null, so a first-ever set is never a
        // record.
        val best = all.asSequence()
            .filter {
                // Excluding the set's own id keeps an already saved set from being compared with
                // itself.
                it.exerciseId == set.exerciseId && it.id != set.id &&
                    it.status == SetStatus.COMPLETED && it.setType.countsAsWorking
            }
            .maxOfOrNull { e1rm(it, formula) }
        // A small epsilon keeps floating-point noise from counting as a new record.
        return best != null && best > 0.0 && mine > best + 1e-6
    }
}
