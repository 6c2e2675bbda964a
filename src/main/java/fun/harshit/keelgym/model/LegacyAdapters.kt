package `fun`.harshit.keelgym.model

import `fun`.harshit.keelgym.logic.Exercise
import `fun`.harshit.keelgym.logic.SetEntry
import `fun`.harshit.keelgym.logic.Workout
import `fun`.harshit.keelgym.logic.WorkoutExercise
import `fun`.harshit.keelgym.logic.gymJson
import java.time.Instant
import java.time.ZoneId

/**
 * Translation between the legacy logger models
 * (Workout / WorkoutExercise / SetEntry / Exercise) and the v3 records
 * (SessionRecord / SetRecord).
 *
 *  * IDs are prefixed with [ID_PREFIX], so identical input always yields
 *    identical IDs.
 *  * The original legacy payload is embedded in [LegacyRef.original].
 *  * Set kinds map through stable *key* strings, not `.name`.
 */
object LegacyAdapters {

    /** Prefix of every migrated ID. */
    const val ID_PREFIX = "mig:"

    /** Exact international avoirdupois pound, in kilograms. */
    const val LB_TO_KG = 0.45359237

    private val kindKeys: Map<SetKind, String> = mapOf(
        SetKind.WARMUP to "warmup",
        SetKind.WORKING to "working",
        SetKind.TOP to "top",
        SetKind.BACKOFF to "backoff",
        SetKind.DROP to "drop",
        SetKind.CLUSTER to "cluster",
        SetKind.MYO to "myo",
        SetKind.REST_PAUSE to "restpause",
        SetKind.AMRAP to "amrap",
        SetKind.FAILURE to "failure",
        SetKind.PARTIAL to "partial",
    )

    /**
     * Inverse of kindKeys. Keys must stay unique, or two kinds would collapse onto one entry here
     * and one of them could never be read back.
     */
    private val keyKinds: Map<String, SetKind> = kindKeys.entries.associate { it.value to it.key }

    /** Stable key of a set kind. */
    fun keyOf(kind: SetKind): String = kindKeys.getValue(kind)

    fun kindOf(oldType: String): SetKind? = keyKinds[oldType]

    /** Deterministic ID helpers – identical input always yields identical output. */
    fun sessionIdOf(workoutId: String): String = "$ID_PREFIX$workoutId"

    fun setIdOf(setEntryId: String): String = "$ID_PREFIX$setEntryId"

    fun sideKey(side: Side): String = when (side) {
        Side.LEFT -> "left"
        Side.RIGHT -> "right"
        Side.BOTH -> "both"
    }

    /**
     * A null or unknown side defaults to BOTH.
     */
    fun sideOf(s: String?): Side = when (s) {
        "left" -> Side.LEFT
        "right" -> Side.RIGHT
        else -> Side.BOTH
    }

    /**
     * Infers the load basis from the catalog equipment when the exercise has no
     * bodyweight component; UNKNOWN otherwise.
     */
    fun inferBasis(ex: Exercise?): LoadBasis {
        if (ex == null) return LoadBasis.UNKNOWN
        // Any bodyweight component makes the basis UNKNOWN, whatever the equipment.
        if (ex.bw != "none") return LoadBasis.UNKNOWN
        return when (ex.equipment.lowercase()) {
            "dumbbell" -> LoadBasis.PER_HAND
            "barbell" -> LoadBasis.TOTAL_BARBELL
            "cable" -> LoadBasis.CABLE_STACK
            "machine" -> LoadBasis.MACHINE_STACK
            "e-z curl bar" -> LoadBasis.TOTAL_BARBELL
            else -> LoadBasis.UNKNOWN
        }
    }

    /** Normalize a load (LB or KG) to kg. */
    fun toKg(l: Load): Double? = l.value?.toDouble()?.let {
        // For example, 100 lb becomes 45.359237 kg, and KG values pass through unchanged.
        if (l.unit == LoadUnit.LB) it * LB_TO_KG else it
    }

    // ---------------- Workout  ->  SessionRecord ----------------

    fun toSessionRecord(w: Workout, zone: String = "Asia/Kolkata"): SessionRecord {
        val status = if (w.status == "done") SessionStatus.COMPLETED else SessionStatus.ACTIVE
        // An end time of 0 or one before the start is treated as absent.
        val endedAt = w.endedAt.takeIf { it > 0 && it >= w.startedAt }
        // The date depends on the zone, so a session started near midnight can fall on a different
        // local day than in UTC.
        val localDate = Instant.ofEpochMilli(w.startedAt).atZone(ZoneId.of(zone)).toLocalDate().toString()
        return SessionRecord(
            id = sessionIdOf(w.id),
            startedAt = w.startedAt,
            endedAt = endedAt,
            status = status,
            localDate = localDate,
            timezone = zone,
            title = w.title,
            note = w.notes,
            legacyWorkoutId = w.id,
        )
    }

    // ---------------- SetEntry  ->  SetRecord  ----------------

    fun toSetRecord(w: Workout, we: WorkoutExercise, index: Int, se: SetEntry, ex: Exercise?): SetRecord {
        val basis = inferBasis(ex)
        // NaN, infinite and negative weights are dropped.
        val weight = se.weight?.takeIf { it.isFinite() && it >= 0.0 }
        val load = weight?.let { Load(it, LoadUnit.KG, basis, inferred = basis != LoadBasis.UNKNOWN) }
        val kind = kindOf(se.type)
        val segments = mutableListOf<Segment>().apply {
            // Negative reps become null, but the segment is still added because the checks below
            // test the raw se.reps.
            val reps = se.reps?.takeIf { it >= 0 }
            // A partial set with reps or weight gets a PartialReps segment. Other sets get
            // FullReps when reps exist, or when weight exists without a time. A weighted timed set
            // therefore gets only an IsometricHold carrying the load.
            if (kind == SetKind.PARTIAL && (se.reps != null || se.weight != null)) {
                add(PartialReps(reps, PartialRange.UNKNOWN, null, null, load))
            } else if (se.reps != null || (se.weight != null && se.timeSec == null)) {
                add(FullReps(reps, load = load))
            }
            se.timeSec?.takeIf { it >= 0 }?.let { add(IsometricHold(it.toDouble(), load = load)) }
        }
        return SetRecord(
            id = setIdOf(se.id),
            sessionId = sessionIdOf(w.id),
            exerciseId = CatalogIds.forExercise(we.exerciseId, ex?.name),
            startedAt = null,
            setIndex = index + 1,
            orderIndex = w.exercises.indexOf(we).coerceAtLeast(0) + 1,
            setType = kind ?: SetKind.WORKING,
            side = sideOf(se.side),
            segments = segments,
            reportedRir = se.rir?.takeIf { it >= 0 },
            status = if (se.done) SetStatus.COMPLETED else SetStatus.INCOMPLETE,
            endingReason = EndingReason.UNKNOWN,
            restSeconds = se.restSec?.takeIf { it >= 0 },
            completedAt = se.doneAt.takeIf { it > 0 },
            note = se.note,
            legacyType = if (kind == null) se.type else null,
            legacy = LegacyRef(
                workoutId = w.id,
                workoutExerciseId = we.id,
                setEntryId = se.id,
                original = gymJson.encodeToJsonElement(SetEntry.serializer(), se),
            ),
        )
    }

    fun toSetRecords(w: Workout, exercise: (String) -> Exercise?): List<SetRecord> =
        w.exercises.flatMap { we ->
            val ex = exercise(we.exerciseId)
            we.sets.mapIndexed { i, se -> toSetRecord(w, we, i, se, ex) }
        }

    // ---------------- SetRecord  ->  SetEntry-shaped view ----------------

    /**
     * Projects a SetRecord back to a SetEntry. The embedded legacy original, when
     * it decodes, is the base; otherwise a bare entry with the legacy ID is used.
     * The record's current values are laid over that base.
     */
    fun toSetEntry(r: SetRecord): SetEntry {
        // A missing or undecodable original falls back to a bare entry. Its ID is the legacy set
        // ID, or the record ID with ID_PREFIX stripped.
        val base = r.legacy?.original?.let { original ->
            runCatching { gymJson.decodeFromJsonElement(SetEntry.serializer(), original) }
                .getOrNull()
        } ?: SetEntry(id = r.legacy?.setEntryId ?: r.id.removePrefix(ID_PREFIX))
        // Only stage-0 segments feed the projection.
        val flat = Accounting.flatten(r.segments).filter { it.stage == 0 }.map { it.segment }
        // Partial sets read their reps from partial segments, all others from full-ROM ones.
        val rep: Segment? = (
            if (r.setType == SetKind.PARTIAL) flat.filterIsInstance<PartialReps>()
            else flat.filterIsInstance<FullReps>()
            ).firstOrNull()
        val reps = when (rep) {
            is FullReps -> rep.reps
            is PartialReps -> rep.reps
            else -> null
        }
        val iso = flat.filterIsInstance<IsometricHold>().firstOrNull()
        // The load is taken from the rep segment first, then from the hold.
        val load: Load? = rep?.load ?: iso?.load
        return base.copy(
            type = r.legacyType ?: keyOf(r.setType),
            weight = load?.let { toKg(it) },
            reps = reps,
            timeSec = iso?.seconds?.toInt(),
            rir = r.reportedRir,
            side = sideKey(r.side),
            note = r.note,
            done = r.status == SetStatus.COMPLETED,
            doneAt = r.completedAt ?: base.doneAt,
            restSec = r.restSeconds,
        )
    }
}
