/*
 * Maps a list index to the key of the item at that index.
 */
package `fun`.harshit.keelgym.ui.spec.analytics

class ItemKeyAtIndex(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? = key.invoke(items[index])
}
