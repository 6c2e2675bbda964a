package `fun`.harshit.keelgym.ui

// Maps a lazy list index to the content type of the item at that index.
class TodayScreenItemsDefault3(private val contentType: (Any?) -> Any?, private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        // An index outside items throws. contentType runs again on each lookup.
        return contentType(items.get(p1));
    }

}
