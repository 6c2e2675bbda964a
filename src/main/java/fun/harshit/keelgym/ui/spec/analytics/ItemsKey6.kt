/*
 * Maps an index to a key by applying key to items[index].
 */
package `fun`.harshit.keelgym.ui.spec.analytics

class ItemsKey6(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? = key.invoke(items[index])
}
