package `fun`.harshit.keelgym.capture

import kotlin.math.abs

/**
 * Manual rep edits: relabel, merge, split, adjust.
 *
 * Every edit produces a NEW analysis version that supersedes `base.version`;
 * the base analysis is not modified. Each new segment is tagged
 * `source: "manual"` and carries `edits = [<id of the segment(s) it replaced>]`
 * so the trail points back to the row the user changed.
 *
 * After an edit the reps are re-sorted by start time and their indices are
 * reassigned in that order.
 */
object RepEdits {

    /**
     * Adjust a rep's start/end boundary. The valley is re-placed at the
     * bar_centre sample with the largest y inside `[startMs, endMs]`. Returns
     * the next version, or null if the new window is shorter than 200 ms, the
     * boundaries are unchanged, or the rep id is unknown.
     */
    fun adjust(
        base: MovementAnalysis,
        capture: MovementCapture,
        repId: String,
        startMs: Long,
        endMs: Long,
        now: Long,
        ref: ReferenceConfig? = null,
        version: Int = base.version + 1,
    ): MovementAnalysis? {
        val rep = base.reps.find { it.id == repId } ?: return null
        // A reversed window has a negative length, so it is rejected here too. A 1000 to 1150 ms
        // window (150 ms) also fails.
        if (endMs - startMs < 200L) return null
        if (startMs == rep.startMs && endMs == rep.endMs) return null // no-op
        // The valley is null when no present bar_centre sample falls inside the new window.
        val valley = lowestY(capture, startMs, endMs)?.tMs
        // The id stays the same, so edits cites the row's own id, and any earlier label is reset
        // to unclassified.
        val edited = rep.copy(
            startMs = startMs,
            bottomMs = valley,
            endMs = endMs,
            classification = RepClass.UNCLASSIFIED,
            source = "manual",
            provenance = "manual boundary edit; was ${rep.startMs}-${rep.endMs} ms (${rep.source})",
            derivedFrom = listOf(rep.id),
        )
        val reps = base.reps.map { if (it.id == repId) edited else it }
        return next(base, capture, reps, "Rep ${rep.index + 1} boundaries moved", now, ref, version)
    }

    /**
     * Merge two reps that are neighbours in start-time order into one
     * unclassified segment spanning both. Returns null if either id is unknown
     * or the reps are not adjacent.
     */
    fun merge(
        base: MovementAnalysis,
        capture: MovementCapture,
        idA: String,
        idB: String,
        now: Long,
        ref: ReferenceConfig? = null,
        version: Int = base.version + 1,
    ): MovementAnalysis? {
        val sorted = base.reps.sortedBy { it.startMs }
        val ia = sorted.indexOfFirst { it.id == idA }
        val ib = sorted.indexOfFirst { it.id == idB }
        // Adjacency is judged in start-time order, not by stored index. Passing the same id twice
        // gives a distance of 0 and fails.
        if (ia < 0 || ib < 0 || abs(ia - ib) != 1) return null // must be contiguous
        // Argument order does not matter, because first is always the earlier rep.
        val first = sorted[minOf(ia, ib)]
        val second = sorted[maxOf(ia, ib)]
        val valley = lowestY(capture, first.startMs, second.endMs)?.tMs
        // newId sees the full list, so the merged id is above every existing numeric id and never
        // reuses either source id. Ids without a numeric suffix are ignored, and with none the
        // numbering starts at r1.
        val merged = RepSegment(
            id = newId(sorted),
            index = 0, // re-assigned by reindex
            startMs = first.startMs,
            bottomMs = valley,
            endMs = second.endMs,
            classification = RepClass.UNCLASSIFIED,
            source = "manual",
            provenance = "manual merge of ${first.id} and ${second.id}",
            derivedFrom = listOf(first.id, second.id),
        )
        // The merged rep is appended last, and reindex in next restores start-time order.
        val reps = sorted.filter { it.id != first.id && it.id != second.id } + merged
        return next(base, capture, reps, "Reps ${first.index + 1} and ${second.index + 1} merged", now, ref, version)
    }

    /**
     * Split a rep in two at [atMs]. Each half gets its own valley (bar_centre
     * sample with the largest y inside it) and the [RepClass.UNCLASSIFIED] label.
     * Returns the next version, or null if the rep id is unknown or [atMs] is
     * within 100 ms of either end.
     */
    fun split(
        base: MovementAnalysis,
        capture: MovementCapture,
        repId: String,
        atMs: Long,
        now: Long,
        ref: ReferenceConfig? = null,
        version: Int = base.version + 1,
    ): MovementAnalysis? {
        val rep = base.reps.find { it.id == repId } ?: return null
        // Require at least 100 ms of headroom on each side so neither half is degenerate.
        val margin = 100L
        // Both ends are exclusive. For a rep spanning 1000-1300 ms, atMs must lie in 1101..1199.
        if (atMs <= rep.startMs + margin || atMs >= rep.endMs - margin) return null
        val firstId = newId(base.reps)
        // newId returns one past the highest number, so the number after it is also unused. With
        // r7 as the highest, the halves become r8 and r9.
        val secondId = "r${firstId.drop(1).toInt() + 1}"
        val first = RepSegment(
            id = firstId,
            index = 0,
            startMs = rep.startMs,
            bottomMs = lowestY(capture, rep.startMs, atMs)?.tMs,
            endMs = atMs,
            classification = RepClass.UNCLASSIFIED,
            source = "manual",
            provenance = "manual split of ${rep.id} at $atMs ms",
            derivedFrom = listOf(rep.id),
        )
        val second = RepSegment(
            id = secondId,
            index = 0,
            startMs = atMs,
            bottomMs = lowestY(capture, atMs, rep.endMs)?.tMs,
            endMs = rep.endMs,
            classification = RepClass.UNCLASSIFIED,
            source = "manual",
            provenance = "manual split of ${rep.id} at $atMs ms",
            derivedFrom = listOf(rep.id),
        )
        val reps = base.reps.filter { it.id != repId } + first + second
        // For example, 1234 ms becomes 1.23.
        val secs = (atMs / 1e3).let { "%.2f".format(it) }
        return next(base, capture, reps, "Rep ${rep.index + 1} split at $secs s", now, ref, version)
    }

    /**
     * Set a rep's classification. Timing is untouched and `edits` cites the
     * segment being relabelled. Returns null if the rep id is unknown or the
     * label is unchanged; throws [IllegalArgumentException] for an unknown label.
     */
    fun relabel(
        base: MovementAnalysis,
        capture: MovementCapture,
        repId: String,
        cls: String,
        now: Long,
        ref: ReferenceConfig? = null,
        version: Int = base.version + 1,
    ): MovementAnalysis? {
        // The label is checked before the rep lookup, so a bad label throws even when the id is
        // unknown.
        require(cls in listOf(RepClass.FULL, RepClass.PARTIAL, RepClass.UNCLASSIFIED, RepClass.DISCARDED))
        val rep = base.reps.find { it.id == repId } ?: return null
        // A relabel that changes nothing produces no new version.
        if (rep.classification == cls) return null
        val reps = base.reps.map {
            if (it.id == repId) it.copy(
                classification = cls,
                source = "manual",
                provenance = "manual relabel; was ${rep.classification} (${rep.source})",
                derivedFrom = listOf(rep.id),
            ) else it
        }
        return next(base, capture, reps, "Rep ${rep.index + 1} relabelled ${rep.classification} -> $cls", now, ref, version)
    }

    // --- internals --------------------------------------------------------

    private fun newId(reps: List<RepSegment>): String =
        "r${(reps.mapNotNull { it.id.drop(1).toIntOrNull() }.maxOrNull() ?: 0) + 1}"

    /**
     * Indices are zero-based, which is why the user-facing notes add one.
     */
    private fun reindex(reps: List<RepSegment>): List<RepSegment> =
        reps.sortedBy { it.startMs }.mapIndexed { i, r -> r.copy(index = i) }

    /**
     * substringBefore returns the whole string when the marker is absent, so the first edit
     * appends a new suffix. For example, provenance "auto" with two earlier edits becomes "auto |
     * manual: 3 edit(s), latest: <note>".
     */
    private fun next(
        base: MovementAnalysis,
        capture: MovementCapture,
        reps: List<RepSegment>,
        note: String,
        now: Long,
        ref: ReferenceConfig?,
        version: Int,
    ): MovementAnalysis = RepAnalyzer.assemble(
        capture,
        version = version,
        parent = base.version,
        origin = "manual",
        reps = reindex(reps),
        createdAt = now,
        ref = ref,
        edits = base.edits + note,
        // Any earlier manual suffix is replaced by the current one.
        provenance = "${base.provenance.substringBefore(" | manual:")} | manual: ${base.edits.size + 1} edit(s), latest: $note",
    )

    /** The bar_centre sample with the largest y in [startMs, endMs], or null if there is none. */
    private fun lowestY(capture: MovementCapture, startMs: Long, endMs: Long): SeriesPt? =
        capture.series("bar_centre")
            .filter { it.tMs in startMs..endMs && it.has }
            .maxByOrNull { it.y ?: 0.0 }
}
