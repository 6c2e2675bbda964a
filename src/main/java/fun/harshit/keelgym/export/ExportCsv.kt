/*
 * Converts workout sessions and their sets into CSV text whose columns follow either the Strong or
 * the Hevy layout, after a shared block of extra columns. build groups sets by session, walks
 * sessions and their sets in a fixed sort order, and numbers each row per exercise with maps that
 * restart for every session. It takes the load and reps from the set's segments through firstFull
 * and firstLoad, and adds a readable summary from segmentsText. countRows applies the same session
 * and status filter as build but renders nothing.
 */
package `fun`.harshit.keelgym.export

import `fun`.harshit.keelgym.model.DropStage
import `fun`.harshit.keelgym.model.FailedAttempt
import `fun`.harshit.keelgym.model.FullReps
import `fun`.harshit.keelgym.model.IsometricHold
import `fun`.harshit.keelgym.model.LegacyAdapters
import `fun`.harshit.keelgym.model.Load
import `fun`.harshit.keelgym.model.LoadBasis
import `fun`.harshit.keelgym.model.LoadUnit
import `fun`.harshit.keelgym.model.PartialRange
import `fun`.harshit.keelgym.model.PartialReps
import `fun`.harshit.keelgym.model.Segment
import `fun`.harshit.keelgym.model.SessionRecord
import `fun`.harshit.keelgym.model.SetKind
import `fun`.harshit.keelgym.model.SetRecord
import `fun`.harshit.keelgym.model.SetStatus
import `fun`.harshit.keelgym.model.Side
import `fun`.harshit.keelgym.model.SubsequentExercise
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.serialization.json.JsonObject

/**
 * KeelGym CSV export, in two preset formats (Strong and Hevy).
 *
 * Every row is one set. The shared extra columns (side, set type, load basis
 * and unit, RIR, partial reps, ending reason, status, a segments summary and
 * the ids) come first, followed by the format's own base columns.
 *
 * A load of LoadUnit.PLATES has no kg equivalent, so its weight column stays
 * empty; only KG and LB loads are converted through LegacyAdapters.toKg.
 */
object ExportCsv {

    /** Builds the CSV text for the given sessions and their sets. */
    fun build(
        sessions: List<SessionRecord>,
        sets: List<SetRecord>,
        name: (String) -> String?,
        o: CsvOptions = CsvOptions(),
    ): String {
        val strong = o.format == CsvFormat.STRONG
        // The header is built from header(o.format), so the order of the extras and cells lists
        // below must stay in step with EXTRA and with STRONG_BASE or HEVY_BASE.
        val headerRow = CsvWriter.row(header(o.format).map(CsvWriter::escape))
        val b = StringBuilder(headerRow)
        b.append('\n')

        // Sets whose sessionId matches no session in the list are grouped but never looked up, so
        // they never reach the output; groupBy keeps the input order within each group.
        val setsBySession = sets.groupBy(SetRecord::sessionId)

        // Chronological order, with the session id as a deterministic tiebreak.
        for (session in sessions.sortedWith(
            compareBy<SessionRecord>({ it.startedAt }, { it.id }),
        )) {
            // Sessions are shown in their own timezone; the export option is
            // only the fallback when the session's timezone is blank.
            val tz = zoneOf(session.timezone.ifBlank { o.timezone })
            // The session start in the chosen zone feeds both the Strong date cell and the Hevy
            // start_time cell.
            val rawStart = Instant.ofEpochMilli(session.startedAt).atZone(tz)
            val bySession = setsBySession[session.id].orEmpty()
            val visible = bySession.filter {
                // Unfinished sets are dropped here unless includeUnfinished is set; countRows
                // repeats this test.
                o.includeUnfinished || it.status == SetStatus.COMPLETED
            }.sortedWith(
                // Reading order: orderIndex, then exercise, setIndex, side and id.
                compareBy<SetRecord>(
                    { it.orderIndex },
                    { it.exerciseId },
                    { it.setIndex },
                    { sideRank(it.side) },
                    { it.id },
                ),
            )
            // Per row key: the working-set number within the exercise (0 for
            // warmup/drop/failure rows) and the row's position within the exercise.
            val setOrder = HashMap<String, Int>()
            // These four maps are created inside the session loop, so set numbering restarts at
            // every session.
            val setIndexByRow = HashMap<String, Int>()
            val workingCounter = HashMap<String, Int>()
            val occurrences = HashMap<String, Int>()
            for (s in visible) {
                // The key includes orderIndex, so one exercise logged at two orderIndex positions
                // is numbered as two separate exercises.
                val exKey = s.orderIndex.toString() + "|" + s.exerciseId
                val pairedSetId = s.pairedSetId
                // Paired sets share one row key made of both ids in sorted order.
                val rowKey = "$exKey|" +
                    (pairedSetId?.let { listOf(s.id, it).sorted().joinToString("+") } ?: s.id)
                // Numbers are assigned only the first time a row key is seen, so both halves of a
                // pair (key "...|a+b" for sets a and b) get the same numbers. Each half still
                // writes its own CSV row.
                if (!setOrder.containsKey(rowKey)) {
                    // occurrences starts at -1, so the first row of an exercise gets position 0.
                    // For warmup, working, working, drop, the positions are 0,1,2,3 and the set
                    // orders are 0,1,2,0.
                    occurrences[exKey] = (occurrences[exKey] ?: -1) + 1
                    setIndexByRow[rowKey] = occurrences.getValue(exKey)
                    if (s.setType != SetKind.WARMUP && s.setType != SetKind.DROP &&
                        s.setType != SetKind.FAILURE
                    ) {
                        // Only kinds other than warmup, drop and failure advance the working
                        // counter, so working sets count 1, 2, 3 and skip over the other kinds.
                        workingCounter[exKey] = (workingCounter[exKey] ?: 0) + 1
                        setOrder[rowKey] = workingCounter.getValue(exKey)
                    } else {
                        setOrder[rowKey] = 0
                    }
                }
                // The primary full-reps segment gives reps and load. Its own load comes first,
                // then a load inherited from an enclosing drop stage, then the first load found
                // anywhere in the segments.
                val primary = firstFull(s.segments)
                val fullSeg = primary?.full
                val load = fullSeg?.load ?: primary?.stageLoad ?: firstLoad(s.segments)
                val repsVal = fullSeg?.reps
                // The first top-level isometric hold gives the seconds; if there is none, a
                // timeSec value from the legacy record is used.
                val timeSec = s.segments.filterIsInstance<IsometricHold>()
                    .firstOrNull()?.seconds ?: legacyNum(s, "timeSec")
                val partials = s.segments.filterIsInstance<PartialReps>().mapNotNull { it.reps }
                // Partial reps without a count are skipped. ifEmpty turns "no counted partials"
                // into null, so the cell stays empty rather than showing 0. Only top-level partial
                // segments are counted.
                val partialsVal = partials.ifEmpty { null }?.sum()
                // Distance and RPE come only from the legacy JSON object, when a set has one.
                val distVal = legacyNum(s, "distM")
                val rpeVal = legacyNum(s, "rpe")
                val kg = weightKg(load)
                // W = warmup, D = dropset, F = failure; otherwise the working-set
                // number within that exercise in this session.
                val setTypeStr = when (s.setType) {
                    SetKind.WARMUP -> "W"
                    SetKind.DROP -> "D"
                    SetKind.FAILURE -> "F"
                    else -> setOrder.getValue(rowKey).toString()
                }
                // These twelve values follow the EXTRA header order exactly.
                val extras = listOf(
                    LegacyAdapters.sideKey(s.side),
                    setTypeKey(s),
                    basisKey(load?.basis),
                    load?.unit?.let(::unitKey) ?: "",
                    CsvWriter.number(s.reportedRir),
                    CsvWriter.number(partialsVal),
                    s.endingReason.name.lowercase(),
                    s.status.name.lowercase(),
                    CsvWriter.text(segmentsText(s.segments, name)),
                    CsvWriter.text(s.pairedSetId),
                    CsvWriter.text(s.id),
                    CsvWriter.text(session.id),
                )
                val cells: List<String>
                if (strong) {
                    // Values in STRONG_BASE order. The duration is empty when the session has no
                    // valid end (see durationText).
                    cells = listOf(
                        rawStart.format(strongDate),
                        CsvWriter.text(session.title.ifBlank { "Workout" }),
                        durationText(session.startedAt, session.endedAt),
                        CsvWriter.text(name(s.exerciseId)),
                        setTypeStr,
                        CsvWriter.number(kg),
                        CsvWriter.number(repsVal),
                        CsvWriter.number(distVal),
                        CsvWriter.number(timeSec),
                        CsvWriter.text(s.note),
                        CsvWriter.text(session.note),
                        CsvWriter.number(rpeVal),
                    )
                } else {
                    // Hevy's own set_type labels: normal/warmup/failure/dropset.
                    val setTypeCell = when (s.setType) {
                        SetKind.WARMUP -> "warmup"
                        SetKind.DROP -> "dropset"
                        SetKind.FAILURE -> "failure"
                        else -> "normal"
                    }
                    // Values in HEVY_BASE order. The dates go through escape because the Hevy
                    // pattern contains a comma.
                    cells = listOf(
                        CsvWriter.text(session.title.ifBlank { "Workout" }),
                        CsvWriter.escape(rawStart.format(hevyDate)),
                        CsvWriter.escape(session.endedAt
                            ?.let { Instant.ofEpochMilli(it).atZone(tz).format(hevyDate) } ?: ""),
                        CsvWriter.text(session.note),
                        CsvWriter.text(name(s.exerciseId)),
                        "", // superset_id is left empty
                        CsvWriter.text(s.note),
                        setIndexByRow.getValue(rowKey).toString(),
                        setTypeCell,
                        CsvWriter.number(kg),
                        CsvWriter.number(repsVal),
                        CsvWriter.number(distVal?.let { it / 1000.0 }), // metres → km
                        CsvWriter.number(timeSec),
                        CsvWriter.number(rpeVal),
                    )
                }
                // The extras are written before the format cells, matching header().
                b.append(CsvWriter.row(extras + cells))
                b.append('\n')
            }
        }
        return b.toString()
    }

    /**
     * Counts the sets of the listed sessions that pass the status filter, without building or
     * sorting any rows.
     */
    fun countRows(sessions: List<SessionRecord>, sets: List<SetRecord>, o: CsvOptions = CsvOptions()): Int {
        val ids = sessions.map(SessionRecord::id).toSet()
        return sets.count { it.sessionId in ids && (o.includeUnfinished || it.status == SetStatus.COMPLETED) }
    }

    /** The first full-reps segment of a set, with the load inherited from an enclosing drop stage. */
    class Primary(val full: FullReps, val stageLoad: Load?)

    private val strongDate = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US)
    /**
     * The day is unpadded and the month is an English abbreviation. The comma in this pattern is
     * why build escapes these cells.
     */
    private val hevyDate = DateTimeFormatter.ofPattern("d MMM yyyy, HH:mm", Locale.ENGLISH)

    fun header(f: CsvFormat): List<String> {
        val base = if (f == CsvFormat.STRONG) STRONG_BASE else HEVY_BASE
        /**
         * The extra columns always come before the format's base columns.
         */
        return EXTRA + base
    }

    val STRONG_BASE = listOf(
        "Date", "Workout Name", "Duration", "Exercise Name", "Set Order",
        "Weight", "Reps", "Distance", "Seconds", "Notes", "Workout Notes", "RPE",
    )
    val HEVY_BASE = listOf(
        "title", "start_time", "end_time", "description", "exercise_title",
        "superset_id", "exercise_notes", "set_index", "set_type", "weight_kg", "reps",
        "distance_km", "duration_seconds", "rpe",
    )
    val EXTRA = listOf(
        "Side", "Set Type", "Load Basis", "Load Unit", "RIR",
        "Partial Reps", "Ending Reason", "Status", "Segments",
        "Paired Set", "Set Id", "Session Id",
    )

    /**
     * Top-level full segments win even when a drop stage comes earlier in the list. Nested stages
     * are searched only afterwards, in order, and a stage's own load overrides the one passed in
     * from its parent.
     */
    private fun firstFull(segs: List<Segment>, stageLoad: Load? = null): Primary? {
        for (seg in segs) {
            if (seg is FullReps) return Primary(seg, stageLoad)
        }
        // No top-level full segment: look inside drop stages, which pass their load down.
        for (seg in segs) {
            if (seg is DropStage) {
                val found = firstFull(seg.segments, seg.load ?: stageLoad)
                if (found != null) return found
            }
        }
        return null
    }

    /**
     * Searches depth-first in segment order. A segment's own load, including a drop stage's load,
     * is checked before the stage's nested segments.
     */
    private fun firstLoad(segs: List<Segment>): Load? {
        for (seg in segs) {
            val load = seg.load
            if (load != null) return load
            if (seg is DropStage) {
                val nested = firstLoad(seg.segments)
                if (nested != null) return nested
            }
        }
        return null
    }

    /**
     * A stored legacy type string takes precedence over the key derived from setType.
     */
    private fun setTypeKey(s: SetRecord): String = s.legacyType ?: LegacyAdapters.keyOf(s.setType)

    /** Sort rank of a side: both, then left, then right. */
    private fun sideRank(side: Side): Int = when (side) {
        Side.LEFT -> 1
        Side.RIGHT -> 2
        Side.BOTH -> 0
    }

    /**
     * Null when the set has no legacy data or its original value is not a JSON object.
     */
    private fun legacyNum(s: SetRecord, key: String): Double? =
        (s.legacy?.original as? JsonObject)?.dbl(key)

    /**
     * No kg value when the load has no real-world kg meaning (LoadUnit.PLATES
     * or UNKNOWN); KG and LB loads go through LegacyAdapters.toKg.
     */
    private fun weightKg(l: Load?): Double? =
        if (l != null && (l.unit == LoadUnit.KG || l.unit == LoadUnit.LB)) LegacyAdapters.toKg(l) else null

    /**
     * Machine keys for the Load Unit column; unitText gives the readable forms used in summaries.
     */
    private fun unitKey(u: LoadUnit): String = when (u) {
        LoadUnit.KG -> "kg"
        LoadUnit.LB -> "lb"
        LoadUnit.PLATES -> "plates"
        LoadUnit.UNKNOWN -> "unknown"
    }

    private fun basisKey(b: LoadBasis?): String = when (b) {
        LoadBasis.PER_HAND -> "per_hand"
        LoadBasis.TOTAL_BARBELL -> "total_barbell"
        LoadBasis.MACHINE_STACK -> "machine_stack"
        LoadBasis.PLATE_LOADED_TOTAL -> "plate_loaded_total"
        LoadBasis.BODYWEIGHT -> "bodyweight"
        LoadBasis.ASSISTED -> "assisted"
        LoadBasis.CABLE_STACK -> "cable_stack"
        LoadBasis.NOMINAL_HANDLE -> "nominal_handle"
        LoadBasis.OTHER -> "other"
        // An unknown basis and a missing basis both give an empty cell, and loadText then omits
        // the "@basis" suffix.
        LoadBasis.UNKNOWN, null -> ""
    }

    /**
     * Both sides, or no side, adds no suffix.
     */
    private fun sideText(side: Side?): String = when (side) {
        Side.LEFT -> " (left)"
        Side.RIGHT -> " (right)"
        else -> ""
    }

    /**
     * A missing rep count is shown as "?" rather than omitted, so the summary keeps its shape.
     */
    private fun repsText(r: Int?): String = r?.toString() ?: "?"

    /** Human unit text for segment summaries. */
    private fun unitText(u: LoadUnit): String = when (u) {
        LoadUnit.KG -> "kg"
        LoadUnit.LB -> "lb"
        // The leading spaces keep kg and lb attached to the number while separating the worded
        // units. A KG load reads "<number>kg@total_barbell", while a plates load reads "<number>
        // plates".
        LoadUnit.PLATES -> " plates"
        LoadUnit.UNKNOWN -> " (unit unknown)"
    }

    fun loadText(l: Load?): String {
        if (l == null) return "no load"
        // A load with no value prints "load ?", with no unit or basis.
        val value = l.value ?: return "load ?"
        val basis = basisKey(l.basis)
        return "${CsvWriter.number(value)}${unitText(l.unit)}" +
            if (basis.isEmpty()) "" else "@$basis"
    }

    /** Human-readable summary of a set's segments, joined with " | ". */
    fun segmentsText(
        segs: List<Segment>,
        name: (String) -> String? = { it },
        inherit: Load? = null,
    ): String = segs.joinToString(" | ") { seg ->
        val l = seg.load ?: inherit
        // Each segment uses its own load, or else the load inherited from an enclosing drop stage.
        // A drop stage recurses with its own load, or the inherited one, as the new inheritance
        // and wraps the result in "drop[...]".
        when (seg) {
            is FullReps -> "${loadText(l)} x ${repsText(seg.reps)} full${sideText(seg.side)}"
            is PartialReps -> {
                val range = if (seg.range == PartialRange.UNKNOWN) {
                    "range unknown"
                } else {
                    seg.range.name.lowercase()
                }
                "${loadText(l)} x ${repsText(seg.reps)} partial ($range)${sideText(seg.side)}"
            }
            is IsometricHold -> "${loadText(l)} hold ${secText(seg.seconds)}${sideText(seg.side)}"
            is FailedAttempt -> "${loadText(l)} failed attempt x ${seg.attempts}" +
                (if (seg.holdSeconds != null) " (hold ${secText(seg.holdSeconds)})" else "") +
                sideText(seg.side)
            is DropStage -> "drop[${segmentsText(seg.segments, name, seg.load ?: inherit)}]"
            is SubsequentExercise -> {
                // Unlike the other cases, a following exercise uses only its own load, never an
                // inherited one.
                val counts = ArrayList<String>()
                if (seg.reps != null) counts.add("${seg.reps} reps")
                if (seg.partialReps != null) counts.add("${seg.partialReps} partial")
                if (seg.holdSeconds != null) counts.add("hold ${secText(seg.holdSeconds)}")
                val label = seg.label?.let { " ($it)" } ?: ""
                // When none of reps, partials or hold is set, "(counts unknown)" is shown instead
                // of an empty gap.
                val countsText = if (counts.isEmpty()) "(counts unknown)" else counts.joinToString(", ")
                val loadSuffix = if (seg.load != null) " @ ${loadText(seg.load)}" else ""
                "then ${name(seg.exerciseId) ?: seg.exerciseId}$label $countsText$loadSuffix"
            }
        }
    }

    /**
     * Null, NaN and infinite seconds all print "?".
     */
    private fun secText(s: Double?): String =
        if (s == null || s.isNaN() || s.isInfinite()) "?" else "${CsvWriter.number(s)}s"

    private fun durationText(startedAt: Long, endedAt: Long?): String {
        if (endedAt == null || endedAt <= startedAt) return ""
        // Integer division drops leftover seconds, so a session of 59 seconds yields 0 and an
        // empty cell.
        val minutes = (endedAt - startedAt) / 60_000
        if (minutes <= 0) return ""
        // For example, 95 minutes gives "1h 35m" and 45 minutes gives "45m".
        return if (minutes >= 60) "${minutes / 60}h ${minutes % 60}m" else "${minutes}m"
    }
}
