/*
 * Formats setup values as short display phrases: rep, rest and reserve ranges, and loads with unit
 * and basis. Range helpers collapse a missing or equal bound to one value; loadsText joins loads
 * by shape through loadText, which relies on num, unitText and basisText.
 */
package `fun`.harshit.keelgym.logic.spec.setup

import `fun`.harshit.keelgym.model.BaselineObservation
import `fun`.harshit.keelgym.model.Load
import `fun`.harshit.keelgym.model.LoadBasis
import `fun`.harshit.keelgym.model.LoadShape
import `fun`.harshit.keelgym.model.LoadUnit
import java.util.Locale
import kotlin.math.abs
import kotlin.math.floor

object SetupText {
    fun repsText(
        min: Int?,
        max: Int?,
        perSide: Boolean = false,
        what: String = "full reps",
    ): String {
        val side = if (perSide) " per side" else ""
        if (min == null && max == null) return "reps not known"
        // One missing bound shows the other alone, e.g. (null, 8) gives "8 full reps"; unequal
        // bounds are ordered, so (12, 8) reads "8-12 full reps".
        if (min == null || max == null || min == max) return "${min ?: max} $what$side"
        val lo = minOf(min, max)
        val hi = maxOf(min, max)
        return "$lo-$hi $what$side"
    }

    fun restText(
        min: Int?,
        max: Int?,
    ): String? {
        if (min == null && max == null) return null
        if (min == null || max == null || min == max) {
            val v = min ?: max!!
            // Minutes start at 120: 120 gives "2 min rest", while 60 and 90 stay in seconds.
            return if (v >= 120 && v.mod(60) == 0) "${v / 60} min rest" else "$v s rest"
        }
        // A range uses minutes only if both ends are whole minutes and the lower is at least 60:
        // (60, 120) gives "1-2 min rest".
        return if (min >= 60 && min.mod(60) == 0 && max.mod(60) == 0) {
            "${num(min / 60.0)}-${num(max / 60.0)} min rest"
        } else {
            "$min-$max s rest"
        }
    }

    fun rirText(
        min: Int?,
        max: Int?,
    ): String? {
        if (min == null && max == null) return null
        if (min == null || max == null || min == max) {
            val v = min ?: max!!
            return "stop with about $v clean rep${if (v == 1) "" else "s"} left"
        }
        return "stop with about $min-$max clean reps left"
    }

    fun loadsText(base: BaselineObservation): String =
        if (base.loads.isEmpty()) {
            "load not known"
        } else when (base.loadShape) {
            LoadShape.SINGLE -> base.loads.joinToString(" / ") { loadSummaryCopy(it) }
            LoadShape.DROP_STAGES -> base.loads.joinToString(" then ") { loadSummary(it) }
            LoadShape.RANGE -> {
                val nums = base.loads.mapNotNull { it.value }
                val first = base.loads.first()
                // Fewer than two known values cannot form a range, so one load is printed alone.
                if (nums.size < 2) {
                    loadText(base.loads.firstOrNull { it.value != null } ?: first)
                } else {
                    // Unit and basis come from the first load, e.g. 20 and 25 kg per hand give
                    // "20-25 kg per hand".
                    val range = "${num(nums.min())}-${num(nums.max())}"
                    listOf(range, unitText(first.unit)).filter { text -> text.isNotEmpty() }
                        .joinToString(" ") + " ${basisText(first.basis)}"
                }
            }
        }
    private fun loadSummary(load: Load): String = loadText(load)
    private fun loadSummaryCopy(load: Load): String = loadText(load)

    /**
     * An unknown unit becomes an empty string and is filtered out, avoiding a doubled space.
     */
    fun loadText(load: Load): String = load.value?.let { listOf(num(it), unitText(load.unit))
        .filter { text -> text.isNotEmpty() }.joinToString(" ") + " ${basisText(load.basis)}" } ?: "load not known"
    fun num(value: Double): String = when {
        value.isInfinite() || value.isNaN() -> "?"
        // Whole values below a billion print without decimals (20.0 gives "20"); others get one
        // decimal with a dot via Locale.ROOT.
        value == floor(value) && abs(value) < 1_000_000_000 -> value.toLong().toString()
        else -> String.format(Locale.ROOT, "%.1f", value)
    }

    fun unitText(unit: LoadUnit): String = when (unit) {
        LoadUnit.KG -> "kg"; LoadUnit.LB -> "lb"; LoadUnit.PLATES -> "plates"; LoadUnit.UNKNOWN -> ""
    }

    fun basisText(basis: LoadBasis): String = when (basis) {
        LoadBasis.PER_HAND -> "per hand"; LoadBasis.TOTAL_BARBELL -> "total barbell"
        LoadBasis.PLATE_LOADED_TOTAL -> "plates total"; LoadBasis.BODYWEIGHT -> "bodyweight"
        LoadBasis.ASSISTED -> "assisted"; LoadBasis.MACHINE_STACK -> "machine stack (displayed)"
        LoadBasis.CABLE_STACK -> "cable stack setting"; LoadBasis.NOMINAL_HANDLE -> "nominal handle load"
        LoadBasis.OTHER -> "other convention"; LoadBasis.UNKNOWN -> "convention not known"
    }
}
