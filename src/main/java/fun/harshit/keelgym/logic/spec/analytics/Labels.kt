package `fun`.harshit.keelgym.logic.spec.analytics

import `fun`.harshit.keelgym.model.Load
import `fun`.harshit.keelgym.model.LoadBasis
import `fun`.harshit.keelgym.model.LoadUnit
import `fun`.harshit.keelgym.model.RepCount
import `fun`.harshit.keelgym.model.SecondsTotal
import `fun`.harshit.keelgym.model.Side
import `fun`.harshit.keelgym.model.VolumeKind
import `fun`.harshit.keelgym.model.VolumeLine
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToLong

/**
 * Pure, timezone-safe formatting. Same input → same string — no clock, no
 * Locale.getDefault(). Dates are given as epoch-ms but are RENDERED in the
 * [zone] the caller supplies (default "Asia/Kolkata").
 */
object Labels {

    /**
     * Inclusive date-range label. (fromMs, toMs) are epoch-ms; `zone` is the
     * timezone to render in. Same day → single date; different days →
     * "d MMM to d MMM". Example: dateRange(0, 0) = "1 Jan".
     */
    fun dateRange(fromMs: Long, toMs: Long, zone: String = "Asia/Kolkata"): String {
        // An unknown zone id throws here rather than falling back to another zone.
        val z = ZoneId.of(zone)
        // Pinned formatter: Locale.ENGLISH avoids depending on Locale.getDefault()
        val formatter = DateTimeFormatter.ofPattern("d MMM", Locale.ENGLISH)
        // Both ends are turned into calendar days in the given zone, so instants hours apart on
        // the same local day print one date.
        val start = Instant.ofEpochMilli(fromMs).atZone(z).toLocalDate()
        val end = Instant.ofEpochMilli(toMs).atZone(z).toLocalDate()
        val a = start.format(formatter)
        // The label has no year, so ranges a year apart can print alike.
        return if (start == end) a else "$a to ${end.format(formatter)}"
    }

    fun load(load: Load?): String {
        if (load?.value == null) return "load unknown"
        // trim drops the gap an UNKNOWN unit leaves: 40.0, KG, PER_HAND gives "40 kg per hand".
        return "${num(load.value)} ${unit(load.unit)}".trim() + " " + basis(load.basis)
    }

    fun loadShort(load: Load?): String {
        if (load?.value == null) return "?"
        return "${num(load.value)} ${unit(load.unit)}".trim()
    }

    /**
     * UNKNOWN prints as empty text, so callers trim around it.
     */
    fun unit(unit: LoadUnit): String = when (unit) {
        LoadUnit.KG -> "kg";      LoadUnit.LB -> "lb"
        LoadUnit.PLATES -> "plates"; LoadUnit.UNKNOWN -> ""
    }

    fun basis(basis: LoadBasis): String = when (basis) {
        LoadBasis.MACHINE_STACK -> "machine stack";    LoadBasis.PER_HAND -> "per hand"
        LoadBasis.TOTAL_BARBELL -> "total on bar";     LoadBasis.PLATE_LOADED_TOTAL -> "total plates"
        LoadBasis.BODYWEIGHT -> "bodyweight";          LoadBasis.ASSISTED -> "assisted"
        LoadBasis.CABLE_STACK -> "cable stack";        LoadBasis.NOMINAL_HANDLE -> "handle (nominal)"
        LoadBasis.OTHER -> "other";                    LoadBasis.UNKNOWN -> "load type unknown"
    }

    fun side(side: Side): String = when (side) {
        // BOTH prints nothing, so only a one-sided set gets a side word.
        Side.BOTH -> ""; Side.LEFT -> "Left"; Side.RIGHT -> "Right"
    }

    /**
     * Number → display string (rounded to 2dp, whole numbers WITHOUT a decimal
     * point, trailing zeros dropped). [String.format]'s locale is pinned so the
     * same input is the same string anywhere.
     */
    fun num(value: Double?): String {
        if (value == null || value.isInfinite() || value.isNaN()) return "-"
        // Rounds to hundredths: 12.504 becomes 12.5 and 40.0 stays 40.0.
        val rounded = (Math.round(value * 100.0) / 100.0)
        // The 1e12 bound keeps toLong exact. Larger whole numbers take the format path.
        if (rounded == Math.rint(rounded) && abs(rounded) < 1e12) return rounded.toLong().toString()
        // trimEnd('0') stops at the point, so "12.50" becomes "12.5" and "1000000000000.00" keeps
        // its integer zeros.
        return String.format(Locale.US, "%.2f", rounded).trimEnd('0').trimEnd('.')
    }

    fun volumeLine(line: VolumeLine, equipmentName: String?): String {
        val eq = equipmentName ?: "machine not recorded"
        val u = unit(line.unit); val kind = volumeKind(line.kind)
        val basis = basis(line.basis); val value = num(line.value)
        var s = "$kind, $basis, $eq: $value $u".trim() + " x reps"
        // The replace removes the space an empty unit leaves, giving "(both hands 80)".
        line.twoHandTotal?.let { s += " (both hands ${num(it)} $u)".replace(" )", ")") }
        if (line.excludedSegments > 0)
            // 1 gives "1 part" and 2 gives "2 parts".
            s += " - ${line.excludedSegments} part${if (line.excludedSegments != 1) "s" else ""} left out (load or reps unknown)"
        return s
    }

    fun volumeKind(kind: VolumeKind): String = when (kind) {
        VolumeKind.FULL -> "Full reps"; VolumeKind.PARTIAL -> "Partial reps"; VolumeKind.DROP -> "Drop stages"
    }

    /**
     * The unknown-first reps line: "12+ (2 not recalled)". The recorded floor
     * stays visible and the unknown headline is explicit instead of being
     * folded into the floor.
     */
    fun reps(count: RepCount): String =
        when {
            count.unknown == 0 -> count.known.toString()
            // Reached only when some reps are unknown, so known 0 with unknown 3 gives "unknown",
            // not "0+".
            count.known == 0 -> "unknown"
            else -> "${count.known}+ (${count.unknown} not recalled)"
        }

    /**
     * Zero or non-finite inputs give 0.0, so a result of 0.0 can also mean the ratio is undefined.
     */
    fun ratio(a: Double, b: Double): Double =
        if (b == 0.0 || a.isInfinite() || a.isNaN() || b.isInfinite() || b.isNaN()) 0.0 else (a / b).let { if (it.isInfinite() || it.isNaN()) 0.0 else it }

    /**
     * The unknown-first time line: "4200 s", "4200+ s" when some time is
     * uncounted, or "unknown" (nothing computable).
     */
    fun seconds(total: SecondsTotal): String =
        when {
            total.unknown == 0 -> "${num(total.known)} s"
            // Reached only when some time is uncounted. Known 0 with nothing uncounted still
            // prints "0 s".
            total.known <= 0.0 -> "unknown"
            else -> "${num(total.known)}+ s"
        }

    /**
     * A rotation membership label: "Rotation n" or "Not in a rotation".
     */
    fun rotationLabel(index: Int?): String =
        if (index == null) "Not in a rotation" else "Rotation $index"

    /**
     * Minutes, rounded to the nearest whole minute. Missing or non-finite
     * values stay unknown.
     */
    fun minutes(minutes: Double?): String =
        if (minutes == null || minutes.isInfinite() || minutes.isNaN())
            "unknown"
        else
            "${minutes.roundToLong()} min"
}
