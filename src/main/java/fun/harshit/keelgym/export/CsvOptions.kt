package `fun`.harshit.keelgym.export

/**
 * The export choices the user makes. Timezone defaults to Asia/Kolkata; the export writes
 * whichever zone is chosen.
 */
data class CsvOptions(
    val format: CsvFormat = CsvFormat.STRONG,
    val includeUnfinished: Boolean = false,
    val timezone: String = "Asia/Kolkata",
)
