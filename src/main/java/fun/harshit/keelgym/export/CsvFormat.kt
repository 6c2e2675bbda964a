package `fun`.harshit.keelgym.export

/** CSV dialects for export. */
enum class CsvFormat(val label: String) { STRONG("Strong"), HEVY("Hevy") }
