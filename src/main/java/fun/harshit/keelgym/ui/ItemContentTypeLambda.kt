package `fun`.harshit.keelgym.ui

/** Paired `contentType` lambda for the same items as [ItemKeyLambda]: reads the item and reports no content type. */
class ItemContentTypeLambda(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        // This read throws on a bad index, just like ItemKeyLambda.
        items[i]
        return null
    }
}
