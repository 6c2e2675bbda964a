package `fun`.harshit.keelgym.logic.spec.logging

import `fun`.harshit.keelgym.model.Accounting
import `fun`.harshit.keelgym.model.ExercisePrescription
import `fun`.harshit.keelgym.model.ExtensionType
import `fun`.harshit.keelgym.model.SetKind
import `fun`.harshit.keelgym.model.SetRecord
import `fun`.harshit.keelgym.model.SetStatus
import `fun`.harshit.keelgym.model.Side

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Display text for an exercise block. Pure.
 */
object BlockText {

    /** The slot holding the set with [setId], or null. */
    fun slotOf(block: ExerciseBlock, setId: String): SetSlot? =
        block.slots.firstOrNull { slot -> slot.sets.any { it.id == setId } }

    /** Working-set progress text. */
    fun progressText(done: Int, total: Int): String =
        if (total <= 0) "No sets planned" else "$done of $total working sets"

    /** "Set 2 of 3" or "Warm-up 1", with the side named for a LEFT, RIGHT step. */
    fun positionLabel(block: ExerciseBlock, set: SetRecord): String {
        val side = sideSuffix(set.side)
        if (set.setType == SetKind.WARMUP) {
            // A set missing from block.warmups gets -1 + 1, so it reads "Warm-up 0".
            val n = block.warmups.indexOfFirst { it.id == set.id } + 1
            return "Warm-up $n$side"
        }
        val slot = slotOf(block, set.id)
        // With no slot for this set, no ordinal is known, so only "Set" and the side are shown.
        return if (slot == null) "Set$side"
        else "Set ${slot.ordinal} of ${block.slots.size}$side"
    }

    /** One line per set that has a previous entry. */
    fun lastTimeLines(block: ExerciseBlock): List<String> {
        val lines = ArrayList<String>()
        for (slot in block.slots) for (set in slot.sets) {
            val entry = block.previous[set.id] ?: continue
            lines.add("${setLabel(slot, set)}: ${LogText.summary(entry.set)}")
        }
        return lines
    }

    /**
     * Titled by the most recent session among the previous entries; null when there are none.
     */
    fun lastTimeTitle(block: ExerciseBlock): String? =
        block.previous.values.maxByOrNull { it.sessionStartedAt }?.let {
            "Last time, ${dateLabel(it.sessionStartedAt)}"
        }

    fun lastTimeNote(block: ExerciseBlock): String? {
        // The different-machine note takes precedence over the fewer-sets note, and only one note
        // is shown.
        if (block.previous.values.any { it.differentMachine }) {
            return "A different machine was used, so these numbers are not a like-for-like comparison."
        }
        if (block.previous.values.any { it.lastSetFallback }) {
            return "Last time had fewer sets; the last set is shown for the extra ones."
        }
        return null
    }

    /** "Set 2" with the side suffix. */
    fun setLabel(slot: SetSlot, set: SetRecord): String =
        "Set ${slot.ordinal}${sideSuffix(set.side)}"

    /** Badge for completed working reps outside the prescribed range. */
    fun deviationBadge(set: SetRecord, p: ExercisePrescription?): String? {
        val rx = p ?: return null
        // Warm-ups and sets that were not completed never get a badge; reps within the range give
        // null.
        if (set.setType == SetKind.WARMUP || set.status != SetStatus.COMPLETED) return null
        return when (Accounting.repDeviation(SetEdit.mainReps(set), rx.repsMin, rx.repsMax)) {
            Accounting.RepDeviation.ABOVE -> "Above target"
            Accounting.RepDeviation.BELOW -> "Below target"
            else -> null
        }
    }

    /**
     * Whether this set was completed before the other set in its slot;
     * null when the slot has fewer than two sets or a time is missing.
     */
    fun doneFirst(slot: SetSlot, set: SetRecord): Boolean? {
        if (slot.sets.size < 2) return null
        val finishedAt = set.completedAt ?: return null
        // Compares against the first other set only, so with three or more sets the rest are
        // ignored. Equal times give false.
        val other = slot.sets.firstOrNull { it.id != set.id }?.completedAt ?: return null
        return finishedAt < other
    }

    /**
     * The allowed extensions for a slot; with lastSuitableSetOnly they are
     * offered only on the last slot.
     */
    fun suggestedExtensions(block: ExerciseBlock, slot: SetSlot): Set<ExtensionType> {
        val policy = block.prescription?.extensionPolicy ?: return emptySet()
        if (policy.allowed.isEmpty()) return emptySet()
        // Matched by ordinal, not identity; with no slots, no slot counts as the last one.
        val isLastWorking = block.slots.lastOrNull()?.ordinal == slot.ordinal
        return if (policy.lastSuitableSetOnly && !isLastWorking) emptySet()
        else policy.allowed.toSet()
    }

    /** Elapsed rest, with the prescribed range when one is known. */
    fun restLine(seconds: Long, rx: ExercisePrescription?): String {
        val range = rx?.let { LogText.restText(it.restSecondsMin, it.restSecondsMax) }
        return "Rest ${LogText.clock(seconds)}${if (range == null) "" else " of $range"}"
    }

    /** True once the prescribed minimum rest has passed. */
    fun restReady(seconds: Long, rx: ExercisePrescription?): Boolean =
        rx?.restSecondsMin?.let { seconds >= it } ?: false

    /** The rest clock is shown for up to 30 minutes. */
    fun restVisible(seconds: Long): Boolean =
        seconds in 0L until 1801L

    private fun sideSuffix(side: Side): String = when (side) {
        Side.BOTH -> ""
        Side.LEFT -> " left"
        Side.RIGHT -> " right"
    }

    /**
     * The last comparable completed set from earlier slots, excluding this set;
     * otherwise a completed set from the same slot.
     */
    fun carryOverSource(
        block: ExerciseBlock,
        slot: SetSlot?,
        set: SetRecord,
    ): SetRecord? {
        if (set.setType == SetKind.WARMUP) return null
        // A null slot means every slot counts as earlier. A BOTH set takes any side, and a
        // one-sided set takes only the same side.
        val earlier = block.slots
            .filter { slot == null || it.ordinal < slot.ordinal }
            .flatMap { it.sets }
            .lastOrNull { candidate ->
                candidate.id != set.id &&
                    candidate.status == SetStatus.COMPLETED &&
                    candidate.segments.isNotEmpty() &&
                    (candidate.side == set.side || set.side == Side.BOTH)
            }
        // The same-slot fallback ignores side and takes the first match, not the last.
        return earlier
            ?: slot?.sets?.firstOrNull { it.id != set.id && it.status == SetStatus.COMPLETED && it.segments.isNotEmpty() }
    }

    fun dateLabel(ms: Long): String {
        val date = Instant.ofEpochMilli(ms)
            .atZone(ZoneId.of("Asia/Kolkata"))
        return DateTimeFormatter.ofPattern("d MMM", Locale.ENGLISH).format(date)
    }
}
