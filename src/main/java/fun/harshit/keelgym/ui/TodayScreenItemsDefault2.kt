package `fun`.harshit.keelgym.ui

// Maps a lazy list index to the key of the item at that index.
class TodayScreenItemsDefault2(private val key: (Any?) -> Any?, private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        // An index outside items throws IndexOutOfBoundsException. key runs again on each lookup.
        return key(items.get(p1));
    }

}
