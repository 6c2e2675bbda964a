package `fun`.harshit.keelgym.ui

/** Item `key` lambda for an indexed list: applies [key] to the index and the item at that index. */
class ItemKeyLambda(private val key: (Int, Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    /**
     * The index must be inside items, or the read throws.
     */
    override fun invoke(i: Int): Any = key(i, items[i])
}
