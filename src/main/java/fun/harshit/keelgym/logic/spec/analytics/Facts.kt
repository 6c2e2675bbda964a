package `fun`.harshit.keelgym.logic.spec.analytics

import `fun`.harshit.keelgym.model.Accounting
import `fun`.harshit.keelgym.model.DropStage
import `fun`.harshit.keelgym.model.FailedAttempt
import `fun`.harshit.keelgym.model.FullReps
import `fun`.harshit.keelgym.model.Load
import `fun`.harshit.keelgym.model.LoadBasis
import `fun`.harshit.keelgym.model.LoadUnit
import `fun`.harshit.keelgym.model.PartialReps
import `fun`.harshit.keelgym.model.Segment
import `fun`.harshit.keelgym.model.SetKind
import `fun`.harshit.keelgym.model.SetRecord
import `fun`.harshit.keelgym.model.SubsequentExercise

/**
 * Builds [SetFact]s from counted sets and gathers them by exercise.
 *
 * [working] reads ONLY through [Accounting.workingSets] and sorts by
 * (time, setIndex) so the series is chronological and stable.
 */
object Facts {

    /**
     * The set kinds that count as a recorded technique.
     */
    val TECHNIQUE_KINDS: Set<SetKind> = setOf(
        SetKind.DROP,
        SetKind.PARTIAL,
        SetKind.MYO,
        SetKind.REST_PAUSE,
        SetKind.CLUSTER,
    )

    /**
     * Build a [SetFact] for one counted record.
     *
     * @param data used to compute [SetFact.at] via [AnalyticsData.timeOf].
     */
    fun of(record: SetRecord, data: AnalyticsData): SetFact {
        // Null when stage 0 has no load or its full-rep loads disagree; basis and unit then fall
        // back to UNKNOWN below.
        val load = firstStageLoad(record.segments)
        val settings = settingsOf(record)
        val basis = load?.basis ?: LoadBasis.UNKNOWN
        val unit = load?.unit ?: LoadUnit.UNKNOWN
        // The range is kept apart from the settings: settingsOf drops range keys, so a range value
        // never appears in both.
        val range = rangeOf(record)

        // Sets fall under the same setup only when exercise, equipment, settings, basis, unit and
        // range all agree.
        val key = SetupKey(
            exerciseId = record.exerciseId,
            equipmentId = record.equipmentId,
            settings = settings,
            basis = basis,
            unit = unit,
            range = range,
        )
        return SetFact(
            set = record,
            at = data.timeOf(record),
            load = load,
            totals = Accounting.totals(record),
            key = key,
        )
    }

    /**
     * The value of the first range setting (trimmed, lowercased), or null when
     * there is none or it is empty. The range belongs to the setup identity,
     * not to the settings.
     */
    fun rangeOf(record: SetRecord): String? =
        record.settingsSnapshot
            .entries
            .firstOrNull { RangeKeys.names.contains(it.key.lowercase()) }
            ?.value
            ?.trim()
            ?.lowercase()
            ?.takeIf(String::isNotEmpty)

    /**
     * The setup identity's machine settings: every non-range setting, keys
     * trimmed and lowercased, values trimmed, empty values dropped.
     */
    fun settingsOf(record: SetRecord): Map<String, String> =
        record.settingsSnapshot
            .entries
            .filter { !RangeKeys.names.contains(it.key.lowercase()) }
            .associate { (key, value) ->
                key.trim().lowercase() to value.trim()
            }
            .filterValues { it.isNotEmpty() }

    /**
     * The load on stage 0 (not a drop, not an exercise switch). If the full-rep
     * segments carry exactly one distinct load, that is it; if they carry
     * several, null (ambiguous segments do NOT resolve to one arbitrary load).
     * With no full-rep load, the single distinct load of those segments, else null.
     */
    fun firstStageLoad(segs: List<Segment>): Load? {
        // Drop stages and exercise switches are left out so a later, lighter or different weight
        // is never read as the starting load.
        val placed = Accounting.flatten(segs)
            .filter { it.stage == 0 && it.segment !is DropStage && it.segment !is SubsequentExercise }
        // Two full-rep segments at 40 kg collapse to one load; segments at 40 and 45 give two
        // loads, hence null.
        val fullRepLoads = placed
            .filter { it.segment is FullReps }
            .mapNotNull { it.effectiveLoad }
            .distinct()
        if (fullRepLoads.size == 1) return fullRepLoads[0]
        if (fullRepLoads.size > 1) return null
        // Other stage-0 segments, such as partials, are used only when no full-rep segment has a
        // load; none or several distinct loads give null.
        return placed.mapNotNull { it.effectiveLoad }.distinct().singleOrNull()
    }

    // ---- public surface: gathering by exercise -----------------------------

    /**
     * Whether the set carries ANY non-full movement: partials, a drop stage,
     * an exercise switch or a failed attempt, anywhere in the placed set.
     */
    fun hasExtension(segs: List<Segment>): Boolean =
        Accounting.flatten(segs).any {
            // Unlike firstStageLoad, this checks every stage, and a failed attempt alone counts.
            it.segment is PartialReps || it.segment is DropStage ||
                it.segment is SubsequentExercise || it.segment is FailedAttempt
        }

    /**
     * WORKING sets, optionally restricted to one [exerciseId], in
     * chronological (time, setIndex) order. Null means every exercise.
     */
    fun working(data: AnalyticsData, exerciseId: String? = null): List<SetFact> = (
        Accounting.workingSets(data.countedSets)
            .filter { exerciseId == null || it.exerciseId == exerciseId }
            .map { of(it, data) }
        ).sortedWith(compareBy<SetFact>({ it.at }, { it.set.setIndex }))
}
