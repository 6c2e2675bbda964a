package `fun`.harshit.keelgym.export

/**
 * Dashes are stripped from the ISO date, leaving an eight-digit stamp.
 */
object ExportNames {
    // "keelgym-<kind>-<yyyyMMdd>.<ext>", dated in the given zone.
    fun file(kind: String, ext: String, nowMs: Long, zoneId: String = "Asia/Kolkata"): String =
        "keelgym-$kind-${dateOfMs(nowMs, zoneOf(zoneId)).toString().replace("-", "")}.$ext"
}
