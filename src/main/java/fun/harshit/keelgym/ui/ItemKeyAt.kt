/*
 * Turns a per-item key function into one that takes a list index.
 */
package `fun`.harshit.keelgym.ui

internal class ItemKeyAt(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    override operator fun invoke(index: Int): Any = key(items[index])
}
