package `fun`.harshit.keelgym.logic.spec.analytics

import `fun`.harshit.keelgym.model.LoadBasis
import `fun`.harshit.keelgym.model.SetRecord

/**
 * Comparability rules for two setup keys:
 *
 *  - Same exercise is required.
 *  - Machine, machine settings and range convention must match when both record
 *    them; when neither records them the match is only *provisional*, and when
 *    only one does they are not comparable.
 *  - Load comparison additionally needs the same load basis and unit.
 */
object Comparability {

    /** Compare two setup keys; inferred load types make the match provisional. */
    fun match(a: SetupKey, b: SetupKey, aInferred: Boolean = false, bInferred: Boolean = false): Match {
        val reasons = ArrayList<String>()
        val blockers = ArrayList<String>()
        if (a.exerciseId != b.exerciseId) blockers += "different exercise"
        when {
            // Neither side recording a value only makes the match provisional. One side recording
            // it blocks the match.
            a.equipmentId == null && b.equipmentId == null -> reasons += "machine not recorded"
            a.equipmentId == null || b.equipmentId == null ->
                blockers += "machine recorded on only one of them"
            a.equipmentId != b.equipmentId -> blockers += "different machine"
        }
        when {
            a.settings.isEmpty() && b.settings.isEmpty() -> reasons += "machine settings not recorded"
            a.settings.isEmpty() || b.settings.isEmpty() ->
                blockers += "settings recorded on only one of them"
            a.settings != b.settings -> blockers += "different machine settings"
        }
        // UNKNOWN on just one side is unequal, so it falls through to the blocker branch.
        if (a.basis == LoadBasis.UNKNOWN && b.basis == LoadBasis.UNKNOWN) {
            reasons += "load type not recorded"
        } else if (a.basis != b.basis) {
            blockers += "different load type (${Labels.basis(a.basis)} vs ${Labels.basis(b.basis)})"
        }
        // A unit mismatch always blocks. Equal units, even two unknown ones, add no reason.
        if (a.unit != b.unit) blockers += "different unit"
        when {
            a.range == null && b.range == null -> reasons += "range convention not recorded"
            a.range == null || b.range == null ->
                blockers += "range convention recorded on only one of them"
            a.range != b.range -> blockers += "different range convention"
        }
        // A guessed load type never blocks on its own. It only downgrades a strict match.
        if (aInferred || bInferred)
            reasons += "load type was guessed from the machine, not reported"
        // Any blocker wins over reasons. STRICT needs nothing missing and nothing guessed.
        val level = when {
            blockers.isNotEmpty() -> MatchLevel.NONE
            reasons.isEmpty() -> MatchLevel.STRICT
            else -> MatchLevel.PROVISIONAL
        }
        return Match(level, reasons, blockers)
    }

    /** Match of a group's shared [key] against itself. */
    fun groupMatch(key: SetupKey, inferred: Boolean): Match = match(key, key, inferred, inferred)

    /** Position within a list: working set 2 and working set 3 are never the same position. */
    fun positionKey(record: SetRecord): String = "${record.setIndex}/${record.side.name.lowercase()}"
}
