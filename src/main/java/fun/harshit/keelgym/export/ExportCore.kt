package `fun`.harshit.keelgym.export

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

// Small shared helpers for turning the local document model into the portable export shapes.

/** Value of a JSON field as a string, null when absent, non-primitive, or not a string. */
fun JsonObject.str(k: String): String? = (this[k] as? JsonPrimitive)?.takeIf { it.isString }?.contentOrNull

/**
 * Numeric field. A value that is a string holding a number is treated as missing rather than
 * guessed at, the same rule [lng] follows; a value that is not finite is treated as missing too.
 */
fun JsonObject.dbl(k: String): Double? =
    (this[k] as? JsonPrimitive)?.takeIf { !it.isString }?.doubleOrNull?.takeIf { it.isFinite() }

/**
 * Integer field. Reads the number form only, for the reason [dbl] lays out.
 */
fun JsonObject.lng(k: String): Long? =
    (this[k] as? JsonPrimitive)?.takeIf { !it.isString }?.longOrNull

/**
 * An epoch-millisecond instant as ISO-8601 text.
 */
fun isoOf(epochMs: Long): String = Instant.ofEpochMilli(epochMs).toString()

/** Reverse of [isoOf] for the importer: ISO text back to epoch milliseconds. Null on anything
 *  unparseable. */
fun parseIso(iso: String?): Long? = iso?.let {
    // Any text that is not a full instant gives null, as does a bare date such as "2026-10-11".
    // isoOf(0) gives "1970-01-01T00:00:00Z", which parses back to 0.
    runCatching { Instant.parse(it).toEpochMilli() }.getOrNull()
}

/** Local calendar date of an epoch instant in the given zone. */
fun dateOfMs(epochMs: Long, zone: ZoneId): LocalDate =
    Instant.ofEpochMilli(epochMs).atZone(zone).toLocalDate()

/** Resolves an IANA zone id, falling back to Asia/Kolkata for a missing or invalid id. */
fun zoneOf(id: String?): ZoneId = runCatching { ZoneId.of(id ?: "Asia/Kolkata") }
    .getOrElse { ZoneId.of("Asia/Kolkata") }
