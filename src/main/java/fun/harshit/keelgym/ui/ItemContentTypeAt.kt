/*
 * Turns a per-item content-type function into one that takes a list index.
 */
package `fun`.harshit.keelgym.ui

internal class ItemContentTypeAt(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
