package `fun`.harshit.keelgym.health.spec

import java.math.BigDecimal
import java.util.Locale
import kotlin.math.abs
import kotlin.math.round

/**
 * Numeric parsing and formatting for plain-language fields.
 */
object SpecNum {

    /** Render a number for a field without trailing zeros: 200 → "200", 0.25 → "0.25". */
    fun fmt(v: Double): String =
        if (v == round(v) && abs(v) < 1e9) v.toLong().toString()
        else String.format(Locale.US, "%.2f", v).trimEnd('0').trimEnd('.')

    /**
     * Null, NaN and infinite values give an empty field.
     */
    fun fmtOrNull(v: Double?): String = if (v != null && v.isFinite()) fmt(v) else ""

    /** Form text for a stored number, written out in full when [fmtOrNull]'s short form would change it. */
    fun field(v: Double?): String {
        val shown = fmtOrNull(v)
        return if (v == null || !v.isFinite() || parse(shown) == v) shown
        else BigDecimal.valueOf(v).stripTrailingZeros().toPlainString()
    }

    /** Parse a decimal, accepting a comma as the decimal mark. Null means blank or not a finite number. */
    fun parse(s: String?): Double? {
        // "1,5" parses as 1.5, but "1,000.5" becomes "1.000.5" and gives null.
        val n = s?.trim()?.takeIf { it.isNotEmpty() }?.replace(',', '.')
        val d = n?.toDoubleOrNull()
        return if (d != null && d.isFinite()) d else null
    }

    /** Parse a whole number. Null means blank or not a number. */
    fun parseInt(s: String?): Int? {
        // A decimal such as "2.0" or a value outside the Int range gives null.
        val n = s?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return n.toIntOrNull()
    }
}
