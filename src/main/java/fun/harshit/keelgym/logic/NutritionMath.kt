package `fun`.harshit.keelgym.logic

import java.time.LocalDate
import java.time.ZoneId
import kotlin.math.abs
import kotlin.math.roundToInt

/** Pure, defensive nutrition math. Invalid numbers are cleaned to 0 before use. */
object NutritionMath {

    val meals: List<String> = listOf("Breakfast", "Lunch", "Dinner", "Snack")

    class Totals(
        val kcal: Double = 0.0,
        val proteinG: Double = 0.0,
        val carbsG: Double = 0.0,
        val fatG: Double = 0.0,
        val fiberG: Double = 0.0,
        val waterMl: Double = 0.0,
    ) {
        operator fun plus(o: Totals) = Totals(
            kcal + o.kcal, proteinG + o.proteinG, carbsG + o.carbsG,
            fatG + o.fatG, fiberG + o.fiberG, waterMl + o.waterMl,
        )
        // A zero, negative or non-finite divisor yields all zeros, so averaging over zero logged
        // days gives zeros rather than NaN.
        fun div(d: Double) = if (d <= 0 || d.isInfinite() || d.isNaN()) Totals() else Totals(
            kcal / d, proteinG / d, carbsG / d, fatG / d, fiberG / d, waterMl / d,
        )
    }

    /** Non-negative finite clamp, capped at [MAX]; null/invalid → 0. */
    fun clean(v: Double?): Double =
        if (v == null || v.isInfinite() || v.isNaN() || v < 0) 0.0 else v.coerceAtMost(MAX)

    const val MAX = 100_000.0

    fun fraction(value: Double?, target: Double?): Float {
        val v = clean(value); val t = clean(target)
        if (t <= 0.0) return 0f
        // Capped at 1 for progress display; percent is not, so 3000 of 2000 gives 1f here and 150
        // there.
        return ((v / t).toFloat().takeIf { it.isFinite() } ?: 0f).coerceIn(0f, 1f)
    }

    fun percent(value: Double?, target: Double?): Int {
        val v = clean(value); val t = clean(target)
        if (t <= 0.0) return 0
        val p = (v / t * 100.0).takeIf { it.isFinite() } ?: 0.0
        // Capped at 9999 because a tiny target can make the ratio huge.
        return p.coerceAtMost(9999.0).roundToInt()
    }

    /**
     * Never negative: once value reaches the target the remainder is 0.
     */
    fun remaining(target: Double, value: Double): Double =
        (clean(target) - clean(value)).coerceAtLeast(0.0)

    /** Calories implied by a macro split: protein/carbs 4 kcal/g, fat 9 kcal/g. */
    fun macroKcal(proteinG: Double, carbsG: Double, fatG: Double): Double =
        clean(proteinG) * 4.0 + clean(carbsG) * 4.0 + clean(fatG) * 9.0

    /**
     * Soft sanity hint for a macros-first entry. Compares the
     * kcal the macros imply (4/4/9) against the entered calories. NEVER blocks — returns a
     * short human note to surface, or null when they're "close enough" or either side is 0
     * (tolerance: ±40 kcal absolute OR ±20%). e.g. `protein 90, carbs 0, fat 25` vs 800 kcal.
     */
    fun macroHint(kcal: Double, proteinG: Double, carbsG: Double, fatG: Double): String? {
        val entered = clean(kcal)
        val implied = macroKcal(proteinG, carbsG, fatG)
        if (entered <= 0.0 || implied <= 0.0) return null          // nothing to compare yet — silent
        val diff = implied - entered
        // Either test passing keeps the hint silent. For protein 90, carbs 0, fat 25 the implied
        // 585 kcal is 215 off 800, and 215/800 ≈ 27% > 20%, so a note is returned.
        if (abs(diff) < 40.0 || abs(diff) / entered <= 0.20) return null  // close enough — silent
        val impliedRounded = Math.round(implied)
        val enteredRounded = Math.round(entered)
        return "Protein, carbs and fat add up to about $impliedRounded kcal (4/4/9), but you " +
            "entered $enteredRounded. Your numbers are kept."
    }

    /**
     * Per-macro calorie shares (protein, carbs, fat), normalised to the three macros' combined
     * kcal (4·p + 4·c + 9·f), so they sum to 1f whenever any macro is set. Returns all-zero when
     * no macros are set. Pure + defensive via [clean].
     */
    fun macroShares(t: Totals): Triple<Float, Float, Float> {
        val pk = clean(t.proteinG) * 4.0
        val ck = clean(t.carbsG) * 4.0
        val fk = clean(t.fatG) * 9.0
        val total = pk + ck + fk
        // With no macros there is no denominator; zeros avoid NaN. Example: 100 g protein, 200 g
        // carbs, 50 g fat give 400, 800 and 450 of 1650 kcal, about 0.24, 0.48, 0.27.
        if (total <= 0.0) return Triple(0f, 0f, 0f)
        return Triple(
            (pk / total).toFloat(),
            (ck / total).toFloat(),
            (fk / total).toFloat(),
        )
    }

    /** Target kcal: explicit calories target if set, else derived from macro split (4/4/9 rule). */
    fun targetKcal(t: Targets): Double =
        if (clean(t.calories) > 0.0) clean(t.calories)
        else macroKcal(t.proteinG, t.carbsG, t.fatG)

    /**
     * Carbs or fat targets alone count through the kcal that targetKcal derives from them.
     */
    fun hasTargets(t: Targets): Boolean =
        targetKcal(t) > 0.0 || clean(t.proteinG) > 0.0 || clean(t.waterMl) > 0.0

    /**
     * One-line summary such as "calories 1200/2000 kcal (60%), protein 80 g, carbs 150 g, fat 40 g";
     * water is appended only when logged or targeted.
     */
    fun line(t: Totals, tg: Targets): String {
        // The shown value and target are rounded, but percent uses the unrounded ones.
        fun part(label: String, value: Double, target: Double, unit: String): String =
            if (target > 0.0) {
                "$label ${Calc.fmt(Math.round(value).toDouble())}/${Calc.fmt(Math.round(target).toDouble())}" +
                    "$unit (${percent(value, target)}%)"
            } else {
                "$label ${Calc.fmt(Math.round(value).toDouble())}$unit"
            }
        // Water is appended when either the logged or the targeted amount is positive.
        return listOf(
            part("calories", t.kcal, targetKcal(tg), " kcal"),
            part("protein", t.proteinG, tg.proteinG, " g"),
            part("carbs", t.carbsG, tg.carbsG, " g"),
            part("fat", t.fatG, tg.fatG, " g"),
        ).joinToString(", ") +
            if (t.waterMl > 0.0 || tg.waterMl > 0.0) ", " + part("water", t.waterMl, tg.waterMl, " ml") else ""
    }

    /** Scale a per-100g/ml profile to a quantity → Totals. Defensive (qty ≤ 0 → zeros). */
    class Per100(
        val kcal: Double = 0.0, val proteinG: Double = 0.0, val carbsG: Double = 0.0,
        val fatG: Double = 0.0, val fiberG: Double = 0.0,
    )
    fun scale(p: Per100, grams: Double): Totals {
        /**
         * Example: 250 g of a 52 kcal/100 g food gives q = 2.5 and 130 kcal. Water stays 0.
         */
        val q = clean(grams) / 100.0
        return Totals(clean(p.kcal) * q, clean(p.proteinG) * q, clean(p.carbsG) * q,
            clean(p.fatG) * q, clean(p.fiberG) * q)
    }

    /**
     * Day rollup: one point per calendar-day key (epoch day index). Dense series of [days]
     * (clamped to 1..366) ending at [endDay] (inclusive), oldest first; days with no entries are zero.
     */
    class DayPoint(val day: Long, val totals: Totals, val logged: Boolean)
    fun series(entries: List<FoodEntry>, endDay: Long, days: Int): List<DayPoint> {
        val n = days.coerceIn(1, 366)
        val byDay = entries.groupBy { it.day }
        /**
         * i = 0 is the oldest day: n = 7 and endDay = 100 give days 94..100.
         */
        return (0 until n).map { i ->
            val day = endDay - (n - 1 - i)
            val es = byDay[day].orEmpty()
            // A day is logged only when some kcal or macro is positive; a water-only day stays
            // unlogged.
            DayPoint(day, total(es), es.any { it.kcal > 0 || it.proteinG > 0 || it.carbsG > 0 || it.fatG > 0 })
        }
    }

    /** Sum of the non-planned entries, each value passed through [clean]. */
    fun total(entries: List<FoodEntry>): Totals =
        entries.filter { it.status != "planned" }.fold(Totals()) { acc, e -> acc + Totals(
            clean(e.kcal), clean(e.proteinG), clean(e.carbsG), clean(e.fatG), clean(e.fiberG), clean(e.waterMl)) }

    /** Entries logged on the epoch day [day]. */
    fun forDay(entries: List<FoodEntry>, day: Long): List<FoodEntry> =
        entries.filter { it.day == day }

    /**
     * Epoch millis of a clock time ("9:30", "21:05", "9 pm") on [day] (an epoch day) in [zone].
     * Null/invalid → 0.
     */
    fun timeOnDay(day: Long, text: String?, zone: ZoneId = ZoneId.systemDefault()): Long {
        val regex = Regex("^\\s*(\\d{1,2})(?::(\\d{2}))?\\s*(am|pm)?\\s*$", RegexOption.IGNORE_CASE)
        // Null text or a non-matching string gives 0.
        val m = regex.find(text ?: return 0L) ?: return 0L
        var h = m.groupValues[1].toInt()
        val mi = m.groupValues[2].ifEmpty { "0" }.toInt()
        val ap = m.groupValues[3].lowercase()
        // 12 pm stays 12 and 12 am becomes 0; "9 pm" becomes 21.
        if (ap == "pm" && h < 12) h += 12
        if (ap == "am" && h == 12) h = 0
        if (h > 23 || mi > 59) return 0L
        // java.time moves a local time that falls in a daylight-saving gap forward by the gap
        // length.
        return LocalDate.ofEpochDay(day).atTime(h, mi).atZone(zone).toInstant().toEpochMilli()
    }

    // ---- Trends & history ----

    /**
     * Averages over the [days] ending at [endDay]: [daysLogged] = days with any kcal or macros
     * logged; [days] = the span used; [avg] = mean totals over the logged days, with water
     * averaged over the days that had any water.
     */
    class Averages(val daysLogged: Int, val days: Int, val avg: Totals)
    fun averages(entries: List<FoodEntry>, endDay: Long, days: Int = 7): Averages {
        val span = series(entries, endDay, days)
        val counted = span.filter { it.logged }
        val avg = counted.fold(Totals()) { acc, dp -> acc + dp.totals }
            .div(counted.size.toDouble())
        /**
         * Water is averaged over the span's days that had any water, not over logged days, so a
         * water-only day counts here but not in the kcal and macro means.
         */
        val waterDays = span.count { it.totals.waterMl > 0 }
        val avgWater = if (waterDays > 0) span.sumOf { it.totals.waterMl } / waterDays else 0.0
        return Averages(counted.size, span.size,
            Totals(avg.kcal, avg.proteinG, avg.carbsG, avg.fatG, avg.fiberG, avgWater))
    }

    /** Logged days whose kcal lies within [tolerance] (a fraction of [target]) of [target].
     * No positive target → 0. */
    fun daysOnTarget(points: List<DayPoint>, target: Double, tolerance: Double = 0.10): Int {
        val t = clean(target)
        if (t <= 0.0) return 0
        // Inclusive band: a 2000 target with tolerance 0.10 counts 1800..2200 kcal.
        return points.count { it.logged && abs(it.totals.kcal - t) <= t * tolerance }
    }

    /** Trailing [window]-day average of the logged days' kcal, oldest-first, as
     * (startOfDayMillis, avgKcal); points whose window has no logged day are skipped. */
    fun rolling(points: List<DayPoint>, window: Int = 7, zone: ZoneId = ZoneId.systemDefault()): List<Pair<Double, Double>> {
        val out = ArrayList<Pair<Double, Double>>()
        // Early points have fewer than window days behind them and average only what exists.
        points.forEachIndexed { i, _ ->
            val slice = points.subList((i - window + 1).coerceAtLeast(0), i + 1).filter { it.logged }
            if (slice.isEmpty()) return@forEachIndexed
            val avg = slice.map { it.totals.kcal }.average()
            val x = LocalDate.ofEpochDay(points[i].day).atStartOfDay(zone).toInstant().toEpochMilli().toDouble()
            out.add(x to avg)
        }
        return out
    }

    /** Weekly kcal averages (7-day buckets ending [endDay]) for the bar chart. Returns one
     * (epoch day of the bucket's last day, avgDailyKcal) per week, [weeks] clamped to 1..52.
     * Averages logged days in each week; empty weeks render 0. */
    fun weeklyKcal(entries: List<FoodEntry>, endDay: Long, weeks: Int = 8): List<Pair<Long, Double>> {
        val w = weeks.coerceIn(1, 52)
        // daily holds exactly w*7 points, so every 7-day slice stays in range; wi = 0 is the
        // oldest week.
        val daily = series(entries, endDay, w * 7)
        return (0 until w).map { wi ->
            val slice = daily.subList(wi * 7, wi * 7 + 7).filter { it.logged }
            // The value is the bucket's last epoch day: with w = 8, wi = 0 covers
            // endDay-55..endDay-49 and yields endDay-49; the final bucket yields endDay.
            val weekStart = endDay - ((w - 1 - wi) * 7L)
            weekStart to if (slice.isEmpty()) 0.0 else slice.map { it.totals.kcal }.average()
        }
    }

    /** Weight entries within the [days] calendar days ending at [endDay], oldest-first, as
     * (atMillis, EMA-smoothed weight). Invalid weights are skipped (no gap-fill guess).
     *
     * Body metrics carry epoch-**millis**; they are matched against the local-day window in [zone].
     */
    fun weightSeries(metrics: List<BodyMetric>, endDay: Long, days: Int, zone: ZoneId = ZoneId.systemDefault()): List<Pair<Double, Double>> {
        val n = days.coerceIn(1, 366)
        // Local-day window [startMillis, endExclusiveMillis) derived from the day keys.
        val startMillis = LocalDate.ofEpochDay(endDay - n + 1).atStartOfDay(zone).toInstant().toEpochMilli()
        // Both bounds are local midnights in zone, so a 23- or 25-hour day is covered exactly.
        val endExclusiveMillis = LocalDate.ofEpochDay(endDay + 1).atStartOfDay(zone).toInstant().toEpochMilli()
        val weights = metrics.filter {
            it.type == "weight" && it.value.isFinite() && it.value > 0 && it.at in startMillis until endExclusiveMillis
        }.sortedBy { it.at } // oldest-first
        if (weights.isEmpty()) return emptyList()
        // weights is sorted oldest first, so smoothed[i] lines up with weights[i] and the
        // smoothing runs in time order.
        val smoothed = Analytics.ema(weights.map { it.value })
        return weights.mapIndexed { i, w -> w.at.toDouble() to smoothed[i] }
    }

    /** Least-squares slope of the smoothed weight per week. Null with fewer than 2 points,
     * a span under 3 days, or no spread in time. */
    fun weightSlopePerWeek(metrics: List<BodyMetric>, endDay: Long, days: Int, zone: ZoneId = ZoneId.systemDefault()): Double? {
        val points = weightSeries(metrics, endDay, days, zone)
        if (points.size < 2) return null
        // 86,400,000 ms is one day; points spanning under 3 days give no trend.
        if ((points.last().first - points.first().first) / 86_400_000.0 < 3.0) return null
        val xs = points.map { it.first / 86_400_000.0 }
        val ys = points.map { it.second }
        val meanX = xs.average()
        val meanY = ys.average()
        var sumXY = 0.0
        var sumXX = 0.0
        for (x in xs) {
            val dx = x - meanX
            sumXX += dx * dx
        }
        // Points all at nearly the same instant leave no spread, and the slope would divide by
        // about zero.
        if (sumXX <= 1e-9) return null
        for (i in xs.indices) {
            val dx = xs[i] - meanX
            sumXY += (ys[i] - meanY) * dx
        }
        // x is in days, so sumXY/sumXX is change per day; times 7 gives change per week, e.g. -0.1
        // per day becomes -0.7 per week.
        val slope = sumXY / sumXX * 7.0
        return slope.takeIf { it.isFinite() }
    }

    /** Recent quick-picks: up to [n] distinct (name, portion) entries, newest first, excluding
     * water, blank names and planned entries. */
    fun recent(entries: List<FoodEntry>, n: Int = 8): List<FoodEntry> {
        // seen.add is false for a repeated key, so after the newest-first sort only the newest
        // entry per trimmed, lowercased name|portion survives. Filtering before take makes n count
        // distinct picks.
        val seen = HashSet<String>()
        return entries
            .filter { it.waterMl <= 0 && !it.name.isBlank() && it.status != "planned" }
            .sortedByDescending { it.at }
            .filter { seen.add("${it.name.trim().lowercase()}|${it.portion.trim().lowercase()}") }
            .take(n)
    }

    /** Normalises a free-text status to "planned", "partly" or "consumed" (the default, also
     * for null). */
    fun status(raw: String?): String = when (raw?.let { it.trim().lowercase() }) {
        "planned", "will eat", "later", "upcoming", "plan" -> "planned"
        "partial", "partly", "some", "half", "part" -> "partly"
        else -> "consumed"
    }

    /** Summed kcal and macros of every item in every meal of [plan]; null plan → zeros. */
    fun planTotals(plan: NutritionPlan?): Totals = plan?.meals.orEmpty()
        .flatMap { it.items }
        .fold(Totals()) { acc, it -> acc + Totals(
            clean(it.kcal), clean(it.proteinG), clean(it.carbsG), clean(it.fatG)) }

    /** Totals of a single planned meal. */
    fun mealTotals(m: PlannedMeal): Totals = planTotals(NutritionPlan(meals = listOf(m)))

    /** "9:30", "9:30am", "9 pm" → minutes since midnight; invalid → null. */
    fun parseTime(hhmm: String): Int? {
        val match = Regex("^\\s*(\\d{1,2})(?::(\\d{2}))?\\s*([ap]m)?\\s*$",
            RegexOption.IGNORE_CASE).find(hhmm) ?: return null
        var h = match.groupValues[1].toInt()
        val mi = match.groupValues[2].ifEmpty { "0" }.toInt()
        val ap = match.groupValues[3].lowercase()
        if (mi > 59) return null
        if (ap.isNotEmpty()) {
            // With am or pm the hour must be 1..12, so "0 am" and "13 pm" return null; without a
            // suffix 0..23 is accepted. timeOnDay is looser and reads "13 pm" as 13:00.
            if (h !in 1..12) return null
            if (ap == "pm" && h < 12) h += 12
            if (ap == "am" && h == 12) h = 0
        }
        if (h !in 0..23) return null
        // "9:30 pm" gives 21*60 + 30 = 1290.
        return h * 60 + mi
    }
}
