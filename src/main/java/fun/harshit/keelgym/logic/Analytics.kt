package `fun`.harshit.keelgym.logic

import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters

// Pure analytics over the user's own workout data. All functions are pure over
// value-type inputs; epoch-ms inputs are turned into dates only where needed.
object Analytics {

    /** Non-finite values (NaN, ±Infinity) count as 0. */
    private fun Double.fin(): Double = if (isFinite()) this else 0.0

    /** Average of the finite metric values per 7-day bucket counted from [startMs]
     *  (points in [startMs, endMs]), ordered by week index. Pure over (epochMs, value) pairs. */
    fun byWeekSince(points: List<Pair<Long, Double>>, startMs: Long, endMs: Long = Long.MAX_VALUE):
        List<Pair<Int, Double>> {
        // Bucket index is whole weeks since startMs. A point 8 days after the start lands in week
        // 1.
        val weekMs = 7L * 24 * 60 * 60 * 1000
        return points.asSequence()
            .filter { it.first in startMs..endMs && it.second.isFinite() }
            .groupBy { ((it.first - startMs) / weekMs).toInt() }
            .map { (w, g) -> w to g.map { it.second }.average() }
            .sortedBy { it.first }
    }

    /** LocalDate of an epoch-ms instant in [zone]; the instant is clamped to years 1900..3000. */
    fun day(ms: Long, zone: ZoneId = ZoneId.systemDefault()): LocalDate =
        Instant.ofEpochMilli(ms.coerceIn(-2208988800000L, 32503680000000L)).atZone(zone).toLocalDate()

    /** Per-day (oldestFirst) completed-workout counts over the trailing [weeks]. */
    fun dayCounts(workouts: List<Workout>, weeks: Int, today: LocalDate = LocalDate.now()): List<Int> {
        if (weeks <= 0) return emptyList()
        val end = weekStart(today)
        // Subtract weeks − 1 so that the current week is the last one counted; capping at 520
        // weeks bounds both the range and the output size.
        val start = end.minusWeeks((weeks.coerceAtMost(10 * 52) - 1).toLong())
        val counts = HashMap<LocalDate, Int>()
        workouts.filter { it.status == "done" }.forEach {
            val d = day(it.startedAt)
            counts[d] = (counts[d] ?: 0) + 1
        }
        // Days from the first Monday through today inclusive, so the current week is partial. For
        // example, weeks = 2 and today a Wednesday gives 7 + 2 + 1 = 10 entries. The 3700 cap
        // covers the 520-week limit (3640 days) plus a partial week.
        return (0 until ((today.toEpochDay() - start.toEpochDay()).toInt() + 1).coerceIn(0, 3700))
            .map { counts[start.plusDays(it.toLong())] ?: 0 }
    }

    /** Best estimated 1RM per completed workout for [exerciseId] (oldest first), taken over
     *  the done sets whose type counts for PRs; workouts without a positive value are skipped. */
    fun e1rmSeries(
        workouts: List<Workout>, exerciseId: String, ex: Exercise?, formula: String,
        types: List<SetType> = emptyList(),
    ): List<Pair<Long, Double>> = workouts.filter { it.status == "done" }
        .sortedBy { it.startedAt }
        .mapNotNull { w ->
            w.exercises.filter { it.exerciseId == exerciseId }
                .flatMap { it.sets }.filter { it.done && SetTypes.find(it.type, types).pr }
                .maxOfOrNull { s ->
                    Calc.load(ex, s, w.bodyweightKg)?.let { Calc.e1rm(it, s.reps ?: 0, formula, s.rir) } ?: 0.0
                }?.takeIf { it > 0 }?.let { w.startedAt to it }
        }

    /** Exponential moving average (smoothed trend line). [alpha] is clamped to [0, 1]:
     *  higher = more reactive to recent points, lower = smoother.
     *  Non-finite points carry the last value forward rather than poisoning the EMA. */
    fun ema(values: List<Double>, alpha: Double = 0.1): List<Double> {
        if (values.isEmpty()) return values
        // A non-finite alpha falls back to 0.1. Alpha 0 holds the seed flat, and alpha 1
        // reproduces the finite inputs.
        val a = alpha.let { if (it.isFinite()) it else 0.1 }.coerceIn(0.0, 1.0)
        // Seed with the first finite value so the line starts at the data instead of ramping up
        // from 0. With alpha 0.1, [NaN, 100, 110] gives [100, 100, 101]. If no value is finite,
        // the result is all zeros.
        var prev = values.firstOrNull { it.isFinite() } ?: 0.0
        return values.map { v ->
            if (v.isFinite()) prev = a * v + (1 - a) * prev
            prev
        }
    }

    /** This workout's training volume: Σ of the set volumes over all its exercises.
     *  Non-finite sums are guarded (a stray Infinity can't poison a weekly total). */
    fun workoutVolume(w: Workout, exercises: Map<String, Exercise>, types: List<SetType> = emptyList()): Double =
        w.exercises.sumOf { we -> we.sets.sumOf { s -> Calc.volume(exercises[we.exerciseId], s, w.bodyweightKg, types) } }.fin()

    /** Weekly volume series for the trailing [weeks] weeks ending [today] (oldestFirst;
     *  weeks with no workout contribute 0). */
    fun weeklyVolume(
        workouts: List<Workout>,
        exercises: Map<String, Exercise>,
        weeks: Int,
        today: LocalDate = LocalDate.now(),
        types: List<SetType> = emptyList(),
    ): List<Pair<LocalDate, Double>> {
        if (weeks <= 0) return emptyList()
        val end = weekStart(today)
        val start = end.minusWeeks((weeks.coerceAtMost(10 * 52) - 1).toLong())
        val buckets = HashMap<LocalDate, Double>()
        for (w in workouts) {
            if (w.status != "done") continue
            val ws = weekStart(day(w.startedAt))
            // Workouts after today still get a bucket, but the loop below never reads past the
            // current week.
            if (ws < start) continue
            // Guarding the running sum means a bucket that reaches Infinity becomes 0 instead.
            buckets[ws] = ((buckets[ws] ?: 0.0) + workoutVolume(w, exercises, types)).fin()
        }
        // Always returns exactly min(weeks, 520) entries, with empty weeks as 0.
        return (0 until weeks.coerceAtMost(10 * 52)).map { i ->
            val d = start.plusWeeks(i.toLong())
            d to (buckets[d] ?: 0.0)
        }
    }

    /**
     * Monday on or before d; a Monday maps to itself.
     */
    fun weekStart(d: LocalDate): LocalDate =
        d.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))

    /** Current streak of consecutive weeks each with ≥ [perWeekWanted] completed
     *  workouts. Counts back from the current week if it's already satisfied, otherwise
     *  from last week (so you don't lose the streak until the week actually ends
     *  unworked out). Weeks are Monday-anchored in the system zone. */
    fun weekStreak(workouts: List<Workout>, perWeekWanted: Int = 1, today: LocalDate = LocalDate.now()): Int {
        val need = perWeekWanted.coerceAtLeast(1)
        val perWeek = HashMap<LocalDate, Int>()
        workouts.filter { it.status == "done" }.forEach {
            val w = weekStart(day(it.startedAt))
            perWeek[w] = (perWeek[w] ?: 0) + 1
        }
        var week = weekStart(today)
        // Grace period: an unfinished current week that hasn't met the target yet doesn't break
        // the streak.
        if ((perWeek[week] ?: 0) < need) week = week.minusWeeks(1)
        var streak = 0
        // The count stops at 5200 weeks even if every week qualifies.
        while ((perWeek[week] ?: 0) >= need && streak < 5200) {
            streak++; week = week.minusWeeks(1)
        }
        return streak
    }

    /** Muscle activation for done sets that count for volume in workouts started in
     *  [from, to): +1 per set for primary muscles, +0.5 for secondary. */
    fun muscleSets(
        workouts: List<Workout>,
        exercises: Map<String, Exercise>,
        from: Long,
        to: Long,
        types: List<SetType> = emptyList(),
    ): Map<String, Double> {
        val acc = HashMap<String, Double>()
        for (w in workouts) {
            // Half-open range, so adjacent windows never count the same workout twice.
            if (w.startedAt < from || w.startedAt >= to) continue
            for (we in w.exercises) {
                val ex = exercises[we.exerciseId] ?: continue
                // Only done sets whose type counts for volume are included; exercises missing from
                // the map are skipped.
                val sets = we.sets.count { it.done && SetTypes.find(it.type, types).volume }
                if (sets == 0) continue
                ex.primary.forEach { acc[it] = (acc[it] ?: 0.0) + sets }
                // Secondary muscles get half credit: 3 counted sets add 3 to each primary muscle
                // and 1.5 to each secondary.
                ex.secondary.forEach { acc[it] = (acc[it] ?: 0.0) + 0.5 * sets }
            }
        }
        return acc
    }

    /** Exercise "top set" weight (heaviest done set's raw weight) per completed workout,
     *  oldest first; workouts without a positive weight are skipped. */
    fun topSeries(workouts: List<Workout>, exerciseId: String): List<Pair<Long, Double>> =
        workouts.filter { it.status == "done" }
            .sortedBy { it.startedAt }
            .mapNotNull { w ->
                w.exercises.filter { it.exerciseId == exerciseId }.flatMap { it.sets }
                    .filter { it.done }
                    .maxOfOrNull { (it.weight ?: 0.0).fin() }?.takeIf { it > 0 }
                    ?.let { w.startedAt to it }
            }

    /** Per-workout volume of [exerciseId] across completed workouts, oldest first;
     *  workouts without a positive volume are skipped. */
    fun volumeSeries(
        workouts: List<Workout>, exerciseId: String, ex: Exercise,
        types: List<SetType> = emptyList(),
    ): List<Pair<Long, Double>> =
        workouts.filter { it.status == "done" }
            .sortedBy { it.startedAt }
            .mapNotNull { w ->
                w.exercises.filter { it.exerciseId == exerciseId }.flatMap { it.sets }
                    .sumOf { Calc.volume(ex, it, w.bodyweightKg, types) }.fin()
                    .takeIf { it > 0 }?.let { w.startedAt to it }
            }

    /** Done sets for [exerciseId] from the most recent completed workout started before
     *  [beforeMs] that has at least one done set of that exercise. */
    fun previousSets(history: List<Workout>, exerciseId: String, beforeMs: Long = Long.MAX_VALUE): List<SetEntry> =
        history.filter { w ->
            w.status == "done" && w.startedAt < beforeMs &&
                w.exercises.any { we -> we.exerciseId == exerciseId && we.sets.any { it.done } }
        }
            .maxByOrNull { it.startedAt }
            ?.exercises?.filter { it.exerciseId == exerciseId }
            ?.flatMap { it.sets }
            ?.filter { it.done } ?: emptyList()
}
