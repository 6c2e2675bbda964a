/*
 * Turns a text field into a Num: blank gives Empty, unparseable or out-of-range text gives Bad
 * with a message naming the field, and anything else gives Value.
 */
package `fun`.harshit.keelgym.logic.spec.logging

/**
 * Parsing and range validation for the set-logging inputs.
 * The ranges here are sanity bounds that keep nonsense values from being stored.
 */
object LogParse {

    sealed class Num {
        object Empty : Num()
        data class Value(val v: Double) : Num()
        data class Bad(val message: String) : Num()
    }

    fun count(text: String, what: String): Num {
        val t = text.trim()
        if (t.isEmpty()) return Num.Empty
        // Accepts only 0..999; whole counts are widened to Double.
        val n = t.toIntOrNull() ?: return Num.Bad("$what must be a whole number.")
        if (n < 0) return Num.Bad("$what cannot be negative.")
        if (n > 999) return Num.Bad("$what is too large.")
        return Num.Value(n.toDouble())
    }

    fun decimal(text: String, what: String): Num {
        // A comma is treated as the decimal point, so "12,5" parses as 12.5.
        val t = text.trim().replace(',', '.')
        if (t.isEmpty()) return Num.Empty
        val v = t.toDoubleOrNull() ?: return Num.Bad("$what is not a number.")
        if (v.isNaN() || v.isInfinite()) return Num.Bad("$what is not a number.")
        if (v < 0.0) return Num.Bad("$what cannot be negative.")
        if (v > 100_000.0) return Num.Bad("$what is too large.")
        return Num.Value(v)
    }

}
