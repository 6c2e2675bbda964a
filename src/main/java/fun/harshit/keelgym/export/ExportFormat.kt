package `fun`.harshit.keelgym.export

// Envelope constants written into every export file.
object ExportFormat {
    /**
     * Every new export file's envelope carries these values.
     */
    const val KIND = "keelgym-export"
    const val FORMAT_VERSION = 1
    const val SCHEMA = "1.0"
    const val APP = "com.example.keelgym"
}
