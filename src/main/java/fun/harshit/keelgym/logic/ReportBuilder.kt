/*
 * Summarizes a span of training into one ReportModel. build clamps the requested week count and
 * takes a start date from Analytics.weekStart of today. It then keeps workouts with status "done"
 * whose day falls in that span, and derives set counts, volume, average duration and up to ten top
 * lifts from them. Weight readings and bar sessions are filtered against the span start in epoch
 * milliseconds. The latest reading of each other metric type comes from all metrics, and labs pass
 * through unchanged.
 */
package `fun`.harshit.keelgym.logic

import java.time.LocalDate
import java.time.ZoneId

/**
 * Builds a report from workouts, body metrics, bar sessions and logged labs.
 */
object ReportBuilder {

    fun build(
        workouts: List<Workout>,
        exercises: Map<String, Exercise>,
        metrics: List<BodyMetric>,
        weeks: Int,
        today: LocalDate = LocalDate.now(),
        formula: String = "epley",
        types: List<SetType> = emptyList(),
        bar: List<BarSession> = emptyList(),
        labs: List<LabLine>? = null,
        includeMeasures: Boolean = true,
    ): ReportModel {
        // Out-of-range requests are clamped: 0 weeks becomes 1, and 1000 becomes 520.
        val spanWeeks = weeks.coerceIn(1, 520)
        // With 4 weeks, the span starts 3 weeks before the week start of today, so the current
        // week counts as one of the four.
        val from = Analytics.weekStart(today).minusWeeks((spanWeeks - 1).toLong())

        val list = workouts.filter {
            it.status == "done" && Analytics.day(it.startedAt) >= from && Analytics.day(it.startedAt) <= today
        }
        val totalSets = list.sumOf { w -> w.exercises.sumOf { ex -> ex.sets.count { it.done } } }
        val volume = list.sumOf { Analytics.workoutVolume(it, exercises, types) }
        // Durations are converted from milliseconds to minutes, so 2,700,000 ms becomes 45.0.
        // Values outside 1 to 600 minutes are dropped before averaging.
        val mins = list.filter { it.endedAt > it.startedAt }
            .map { (it.endedAt - it.startedAt) / 60000.0 }
            .filter { it in 1.0..600.0 }
        // toInt truncates, so an average of 45.9 minutes reports as 45.
        val avgMin = if (mins.isEmpty()) 0 else mins.average().toInt()

        val topLifts = list.flatMap { w -> w.exercises.map { it.exerciseId } }.distinct().mapNotNull { exId ->
            val ex = exercises[exId]
            // Counts only workouts that have at least one done set of this exercise.
            val sessions = list.count { w -> w.exercises.any { it.exerciseId == exId && it.sets.any { s -> s.done } } }
            val prSets = list.flatMap { w ->
                w.exercises.filter { it.exerciseId == exId }.flatMap { ex ->
                    ex.sets.filter { it.done && SetTypes.find(it.type, types).pr }.map { w to it }
                }
            }
            // A null or non-finite weight counts as 0. Only set types flagged pr qualify.
            val best = prSets.maxOfOrNull { (_, s) -> s.weight?.takeIf { it.isFinite() } ?: 0.0 } ?: 0.0
            val est = prSets.maxOfOrNull { (w, s) ->
                Calc.load(ex, s, w.bodyweightKg)?.let { Calc.e1rm(it.toDouble(), s.reps ?: 0, formula, s.rir) } ?: 0.0
            } ?: 0.0
            // A lift is dropped when both figures are zero. An unknown id such as
            // "imp_bench_press" is shown as "bench press".
            if (best <= 0.0 && est <= 0.0) null else TopLift(ex?.name ?: exId.removePrefix("imp_").replace('_', ' '), best, est, sessions)
        }.sortedByDescending { it.bestE1rmKg }.take(10)

        // Uses the start of that day in the system zone, so the result can be compared with the
        // epoch-millisecond timestamps on metrics and bar sessions.
        val fromMs = from.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val weightSeries = metrics
            .filter { it.type == "weight" && it.value.isFinite() && it.at >= fromMs }
            .sortedBy { it.at }
            .map { it.at to it.value }
        // Readings of 80.0 then 78.5 give -1.5. With fewer than two readings, the result is null.
        val weightTrend = if (weightSeries.size >= 2) weightSeries.last().second - weightSeries.first().second else null

        // These readings are not limited to the span. Types with no finite reading are omitted.
        val measures = if (!includeMeasures) emptyList() else MetricTypes.all.map { it.first }
            .filter { it != "weight" }
            .mapNotNull { t ->
                metrics.filter { it.type == t && it.value.isFinite() }.maxByOrNull { it.at }?.let {
                    Triple(MetricTypes.label(t), it.value, it.at)
                }
            }

        val bars = bar.filter { it.at >= fromMs && it.reps.isNotEmpty() }

        return ReportModel(
            from = from, to = today, weeks = spanWeeks,
            workouts = list.size,
            perWeek = list.size.toDouble() / spanWeeks,
            sets = totalSets, volumeKg = volume, avgMinutes = avgMin,
            topLifts = topLifts,
            weeklyVolume = Analytics.weeklyVolume(workouts, exercises, minOf(spanWeeks, 52), today, types),
            weights = weightSeries,
            weightDelta = weightTrend,
            measures = measures,
            barSets = bars.size,
            bestBarSpeed = bars.mapNotNull { session -> session.reps.maxOfOrNull { it.mcv } }.maxOrNull(),
            labs = labs,
        )
    }
}
