package `fun`.harshit.keelgym.logic

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.doubleOrNull
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * Tolerant primitive extraction from a JSON payload: these accept whichever of the given keys is
 * present and return null rather than throwing on a malformed field.
 */
internal object AJ {

    /**
     * A JSON null counts as absent, so the key lookups below fall through to the next key.
     */
    fun prim(e: JsonElement?): JsonPrimitive? = (e as? JsonPrimitive)?.takeIf { it !is JsonNull }

    fun str(o: JsonObject, vararg k: String): String? {
        for (key in k) {
            val p = prim(o[key]) ?: continue
            val s = p.content.trim()
            // A value that is blank after trimming is skipped and the next key is tried.
            if (!s.isNullOrEmpty()) return s
        }
        return null
    }

    fun num(o: JsonObject, vararg k: String): Double? {
        for (key in k) {
            val p = prim(o[key]) ?: continue
            // Accepts numbers and numeric strings, including a decimal comma ("82,5" gives 82.5).
            // NaN and infinities are skipped like unparsable values.
            val v = p.doubleOrNull ?: p.content.trim().replace(',', '.').toDoubleOrNull() ?: continue
            if (v.isFinite()) return v
        }
        return null
    }

    /** Integer value; null when unparsable or outside the Int range. */
    fun int(o: JsonObject, vararg k: String): Int? {
        val d = num(o, *k) ?: return null
        // The range check keeps out-of-range values from saturating. toInt truncates toward zero,
        // so 7.9 gives 7.
        return if (d > Int.MAX_VALUE || d < Int.MIN_VALUE) null else d.toInt()
    }

    /** A nested array under the first present key, else empty. */
    fun list(o: JsonObject, vararg k: String): List<JsonElement> {
        for (key in k) {
            val a = o[key] as? JsonArray ?: continue
            // Only the first key holding an array counts. A non-array value under an earlier key
            // is passed over.
            return a.toList()
        }
        return emptyList()
    }

    /**
     * Elements that are not objects are dropped silently.
     */
    fun objs(o: JsonObject, vararg k: String): List<JsonObject> = list(o, *k).mapNotNull { it as? JsonObject }

    /**
     * A date as epoch DAY number (days since 1970-01-01). Accepts "yyyy-MM-dd" or an ISO-8601 date/time
     * prefix, epoch millis (or seconds), or a raw number below 100000 (already a day).
     */
    fun day(e: JsonElement?, zone: ZoneId = ZoneId.systemDefault()): Long? {
        val p = prim(e) ?: return null
        val s = p.content.trim()
        // ISO date, with or without a time part / fractional seconds / zone: take the yyyy-MM-dd prefix.
        Regex("""^(\d{4}-\d{2}-\d{2})""").find(s)?.let { m ->
            return runCatching { LocalDate.parse(m.groupValues[1]).toEpochDay() }.getOrNull()
        }
        // Reached only without a date prefix. A prefix that matches but is no valid date has
        // already returned null and is not retried as a number.
        val d = p.doubleOrNull ?: return null
        if (!d.isFinite() || d < 0) return null
        // Small number = already an epoch day.
        if (d < 100_000.0) return d.toLong()
        // Otherwise epoch millis, or epoch SECONDS (promoted to millis).
        val epochMs = if (d < 1.0e11) (d * 1000).toLong() else d.toLong()
        // The zone decides which local day an instant falls on. 1.7e9 is below 1e11, so it is read
        // as seconds and becomes 1.7e12 ms.
        return Instant.ofEpochMilli(epochMs).atZone(zone).toLocalDate().toEpochDay()
    }
}
