/*
 * Holds a named text payload with its MIME type, summary and warnings.
 */
package `fun`.harshit.keelgym.ui.spec.export

class Built(
    val name: String,
    val text: String,
    val mime: String,
    val summary: String,
    val warnings: List<String>,
)
