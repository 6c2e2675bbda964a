package `fun`.harshit.keelgym.ui.spec.logging

/** Maps a row index of the exercise cards to its key. */
class ExerciseCardKey(
    val key: (Any?) -> Any,
    val items: List<Any?>
) : (Int) -> Any {
    /**
     * The key comes from the item at index; an out-of-range index throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
