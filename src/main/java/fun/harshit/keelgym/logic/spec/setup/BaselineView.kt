/*
 * Turns reported baseline observations into display rows grouped by exercise. grouped sets the
 * order of the groups from the program and formats each observation through row, which works on
 * one observation alone; BADGE and EXPLAIN are fixed text.
 */
package `fun`.harshit.keelgym.logic.spec.setup

import `fun`.harshit.keelgym.model.BaselineObservation
import `fun`.harshit.keelgym.model.ProgramVersion
import `fun`.harshit.keelgym.model.SetKind

/** Grouped-by-exercise view of the baseline log. */
object BaselineView {

    const val BADGE = "Reported, not a session"
    const val EXPLAIN =
        "These are numbers you told me, without dates or per-set counts. They are never counted as " +
            "workouts, personal records, streaks or volume."

    /** Group reported baselines under their exercise, in the program's prescription order, showing
     *  each one's loads/reps/sets as written (including whatever was unknown). */
    fun grouped(
        baselines: List<BaselineObservation>,
        program: ProgramVersion?,
    ): List<Pair<String, List<BaselineRow>>> {
        // Maps each exerciseId to the position where it is first prescribed across the ordered
        // sessions. putIfAbsent keeps that first position, so days [A,B] and [B,C] give A=0, B=1,
        // C=2.
        val order = LinkedHashMap<String, Int>()
        program?.orderedSessions.orEmpty().forEach { day ->
            day.prescriptions.forEach { order.putIfAbsent(it.exerciseId, order.size) }
        }
        // Exercises outside the program, or every exercise when program is null, get Int.MAX_VALUE
        // and so sort last, by id; rows within a group sort by observation id.
        return baselines.groupBy { it.exerciseId }.entries
            .sortedWith(compareBy({ order[it.key] ?: Int.MAX_VALUE }, { it.key }))
            .map { (exId, rows) -> exId to rows.sortedBy { it.id }.map { row(it) } }
    }

    fun row(b: BaselineObservation): BaselineRow {
        // Only warm-up and drop sets get a label; any other kind leaves kindLabel null.
        val kind = when (b.setKind) {
            SetKind.WARMUP -> "Warm-up"
            SetKind.DROP -> "Drop sets"
            else -> null
        }
        // For example, 1 with repsPerSide gives "1 set per side", 3 gives "3 sets", and null gives
        // "sets not known".
        val sets = b.setsReported?.let { n ->
            "$n set${if (n == 1) "" else "s"}" + if (b.repsPerSide) " per side" else ""
        } ?: "sets not known"
        // A blank label falls back to the exerciseId, and a blank uncertainty becomes null.
        return BaselineRow(
            id = b.id,
            exerciseId = b.exerciseId,
            title = b.label.ifBlank { b.exerciseId },
            loads = SetupText.loadsText(b),
            reps = SetupText.repsText(b.repsMin, b.repsMax, b.repsPerSide),
            sets = sets,
            kindLabel = kind,
            uncertainty = b.uncertainty?.takeIf { it.isNotBlank() },
            notes = b.notes,
            approximate = b.approximate,
        )
    }
}
