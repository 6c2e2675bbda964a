package `fun`.harshit.keelgym.ui

// Default content type of a lazy list item: none.
object TodayScreenItemsDefault1 : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Returning null for every item puts all items in one content type.
        return null
    }

}
