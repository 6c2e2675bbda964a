/*
 * Answers the app's weight questions: kg/lb conversion, per-side plate loading, rounding and
 * display of weights and durations, warm-up ramps, effective load by bodyweight mode, estimated
 * one-rep max and its inverse, and set volume. The functions keep no state between calls. Warm-ups
 * and the stepped fmt both go through round, and volume goes through load.
 */
package `fun`.harshit.keelgym.logic

import java.util.regex.Pattern
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.roundToLong

// Pure domain math for every weight/volume/plate question in the app.
//
// Anything that gets user input runs through the `ok`/`fmt`/`plates` guards,
// so NaN/Infinity never leak out of these functions.
object Calc {
    /**
     * Pounds per kilogram; kgToLb multiplies by it and lbToKg divides by it.
     */
    const val LB: Double = 2.20462262185

    fun kgToLb(kg: Double): Double = kg * LB
    fun lbToKg(lb: Double): Double = lb / LB

    // True only for a usable finite number.
    fun ok(d: Double?): Boolean = d != null && d.isFinite()

    // ─── plates ───────────────────────────────────────────────────
    data class PlateResult(
        val perSide: List<Pair<Double, Int>>,
        val achieved: Double,
        val target: Double,
        val exact: Boolean,
        val bar: Double,
    )

    val DEFAULT_PLATES_KG = listOf(25.0, 20.0, 15.0, 10.0, 5.0, 2.5, 1.25, 0.5)
    val DEFAULT_PLATES_LB = listOf(45.0, 35.0, 25.0, 10.0, 5.0, 2.5)

    fun plates(
        target: Double,
        bar: Double,
        available: List<Double> = DEFAULT_PLATES_KG,
        counts: Map<Double, Int> = emptyMap(),
    ): PlateResult {
        // Non-finite or absurd input never reaches the rounding below -
        // return a safe empty result with finite fields.
        if (!ok(target) || !ok(bar) || target > 1e7) {
            val b = if (ok(bar)) bar else 0.0
            val t = if (ok(target)) target else 0.0
            return PlateResult(emptyList(), b, t, false, b)
        }
        // A target at or below the bar needs no plates, and exact is true only when the target is
        // within 1e-9 of the bar. For example, target 15 with bar 20 gives achieved 20 and exact
        // false.
        if (target <= bar + 1e-9) return PlateResult(emptyList(), bar, target, target <= bar + 1e-9 && Math.abs(target - bar) < 1e-9, bar)
        // Works on one side in whole hundredths so the subtractions stay exact; target 100 with
        // bar 20 leaves 40 per side, which is 4000 units.
        var remaining = ((target - bar) / 2.0 * 100.0).roundToLong()
        val perSide = mutableListOf<Pair<Double, Int>>()
        var used = 0L
        // Greedy from the heaviest plate down; non-positive and repeated sizes are dropped first.
        // From 4000 units, 25 fits once (1500 left), 20 is skipped, and 15 fits once (0 left).
        for (pKg in available.filter { it > 0 }.distinct().sortedDescending()) {
            val pUnits = (pKg * 100.0).roundToLong()
            if (pUnits <= 0 || pUnits > remaining) continue
            // counts holds total plates, so it is halved into pairs (5 plates allow 2 per side); a
            // size with no entry is unlimited.
            val maxPairs = counts[pKg]?.div(2) ?: Int.MAX_VALUE
            val n = minOf((remaining / pUnits).toInt(), maxPairs)
            if (n > 0) {
                perSide += pKg to n
                val taken = pUnits * n.toLong()
                remaining -= taken
                used += taken
            }
        }
        // used covers one side only, so it is doubled; in the trace above, 20 + 2*4000/100 = 100.
        val achieved = bar + (2.0 * used) / 100.0
        return PlateResult(perSide, achieved, target, remaining == 0L, bar)
    }

    // ─── rounding & display ────────────────────────────────────────
    fun round(w: Double, step: Double): Double {
        if (!ok(w)) return 0.0
        // A non-positive or non-finite step leaves the weight unrounded.
        if (step <= 0 || !step.isFinite()) return w
        // Snaps to the nearest step, then to three decimals to strip float noise; 61.3 with step
        // 2.5 is 24.52 steps, which rounds to 25 steps, or 62.5.
        return ((w / step).roundToLong() * step * 1000.0).roundToLong() / 1000.0
    }

    // Trim a weight to a tidy decimal string. "" for any unusable value, so
    // "NaN"/"Infinity" are never produced.
    fun fmt(d: Double?): String {
        if (!ok(d)) return ""
        // Keeps two decimals, and whole results print without a point: 100.0 gives "100", and
        // 12.346 gives "12.35".
        val r = (d!! * 100.0).roundToLong() / 100.0
        return if (r == r.roundToInt().toDouble()) r.roundToInt().toString()
        else r.toString().trimEnd('0').trimEnd('.')
    }

    /** [d] rounded to [step], then trimmed as by [fmt]. */
    fun fmt(d: Double, step: Double): String = fmt(round(d, step))

    fun clock(sec: Int): String {
        val s = sec.coerceAtLeast(0)
        return when {
            // Negative input shows as 0:00, and 100 hours or more is capped; 3725 seconds gives
            // "1:02:05".
            s >= 360_000 -> "99:59:59"
            s >= 3600 -> "%d:%02d:%02d".format(s / 3600, (s / 60) % 60, s % 60)
            else -> "%d:%02d".format(s / 60, s % 60)
        }
    }

    // ─── warm-up ladder ────────────────────────────────────────────
    data class WarmSet(val weight: Double, val reps: Int)
    val DEFAULT_RAMP = listOf(0.40 to 8, 0.60 to 5, 0.75 to 3, 0.90 to 1)

    fun warmups(work: Double, bar: Double, step: Double,
                ramp: List<Pair<Double, Int>> = DEFAULT_RAMP): List<WarmSet> {
        if (!ok(work) || !ok(bar) || !ok(step) || work <= bar + 1e-9 || work <= 0) return emptyList()
        val out = mutableListOf<WarmSet>()
        for ((pct, reps) in ramp) {
            // Each ramp weight is rounded to the step and never drops below the bar; a step that
            // reaches the work weight is skipped, and a repeat of the previous weight is dropped.
            // Work 30, bar 20, step 2.5 gives 20x8, 22.5x3, 27.5x1.
            val w = max(round(pct * work, step), bar)
            if (w >= work - 1e-9) continue
            if (out.isEmpty() || !(Math.abs(out.last().weight - w) < 1e-9)) out += WarmSet(w, reps)
        }
        return out
    }

    // ─── READ load ─────────────────────────────────────────────────
    fun load(ex: Exercise?, entry: SetEntry, bodyweightKg: Double?): Double? {
        val w = entry.weight.takeIf { ok(it) }
        val bw = bodyweightKg.takeIf { ok(it) }
        // "bw" uses bodyweight alone, "added" adds the entry weight, and "assisted" subtracts it
        // (floored at 0) and needs bodyweight. Any other mode uses the entry weight.
        return when (ex?.bw) {
            "bw" -> bw
            "added" -> if (bw != null) bw + (w ?: 0.0) else w
            "assisted" -> if (bw != null) max(0.0, bw - (w ?: 0.0)) else null
            else -> w
        }
    }

    // ─── READ e1rm (finite everywhere; credits reps in reserve) ────
    fun e1rm(weight: Double, reps: Int, formula: String = "epley", rir: Int? = null): Double {
        if (!ok(weight) || weight <= 0 || reps < 1) return 0.0
        // Reps in reserve (clamped to 0..10) count as extra reps, and the total is capped at 30; 5
        // reps with rir 2 under Epley is 100*(1+7/30) = 123.33.
        val r = (reps + (rir ?: 0).coerceIn(0, 10)).coerceAtMost(30)
        if (r == 1) return weight
        val v = when (formula) {
            "brzycki" -> if (r >= 37) 0.0 else weight * 36.0 / (37 - r)
            "lombardi" -> weight * Math.pow(r.toDouble(), 0.10)
            else -> weight * (1 + r / 30.0)
        }
        return if (v.isFinite()) v else 0.0
    }

    // ─── inverse: weight for r reps (target RIR / rep-max) ─────────
    fun weightForReps(e1rm: Double, reps: Int, formula: String = "epley"): Double {
        if (!ok(e1rm) || e1rm <= 0 || reps < 1) return 0.0
        if (reps == 1) return e1rm
        // Inverts the same formulas, so 123.33 for 7 Epley reps gives back 100.
        val v = when (formula) {
            "brzycki" -> e1rm * (37 - reps) / 36.0
            "lombardi" -> e1rm / Math.pow(reps.toDouble(), 0.10)
            else -> e1rm / (1 + reps / 30.0)
        }
        // Brzycki above 36 reps would go negative, so the result is floored at zero.
        return if (v.isFinite()) v.coerceAtLeast(0.0) else 0.0
    }

    // ─── validation ────────────────────────────────────────────────
    fun validTempo(t: String) = Pattern.compile("^[0-9Xx]-?[0-9Xx]-?[0-9Xx]-?[0-9Xx]$").matcher(t.trim()).matches()

    // ─── volume ────────────────────────────────────────────────────
    fun volume(ex: Exercise?, entry: SetEntry, bodyweightKg: Double?,
               types: List<SetType> = emptyList()): Double {
        // Counts only completed sets whose type counts toward volume, as load times reps; a
        // missing load or rep count adds nothing.
        if (!entry.done) return 0.0
        if (!SetTypes.find(entry.type, types).volume) return 0.0
        val lw = load(ex, entry, bodyweightKg) ?: return 0.0
        val r = entry.reps ?: return 0.0
        val v = lw * r
        return if (v.isFinite()) v else 0.0
    }
}
