package `fun`.harshit.keelgym.export

import java.math.BigDecimal
import java.math.RoundingMode

object CsvWriter {
    /**
     * Example: 12.0 gives "12" and 1.23456 gives "1.235". Null, NaN and infinities give an empty
     * cell.
     */
    fun number(v: Double?): String {
        if (v == null || v.isInfinite() || v.isNaN()) return ""
        // Whole numbers print without decimals; others round to at most 3 places, never in
        // exponent form.
        return if (v == Math.rint(v) && kotlin.math.abs(v) < 1e15) v.toLong().toString()
        else BigDecimal(v).setScale(3, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
    }

    fun number(v: Int?): String = v?.toString() ?: ""

    fun escape(input: String): String {
        if (input.any { it == ',' || it == '"' || it == '\n' || it == '\r' })
            return "\"" + input.replace("\"", "\"\"") + "\""
        return input
    }

    /**
     * Cells are joined as they are, so each must already be escaped.
     */
    fun row(cells: List<String>): String = cells.joinToString(",")

    /** Free text is imported by spreadsheet apps, so leading formula characters are neutralized
     *  (OWASP spreadsheet injection: a cell must not evaluate as a formula once opened). */
    fun text(s: String?): String {
        s ?: return ""
        // "-5" and "-.5" stay numbers, while "-x" becomes "'-x". The quote is added before
        // escaping so it lands inside any surrounding quotes.
        val neutralized = if (s.isNotEmpty() &&
            (s[0] == '=' || s[0] == '+' || s[0] == '@' || s[0] == '\t' || s[0] == '\r' ||
                (s[0] == '-' && s.length > 1 && !s[1].isDigit() && s[1] != '.'))
        ) "'$s" else s
        return escape(neutralized)
    }
}
