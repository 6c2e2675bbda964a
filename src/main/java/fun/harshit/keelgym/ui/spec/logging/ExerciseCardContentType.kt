package `fun`.harshit.keelgym.ui.spec.logging

/** Maps a row index of the exercise cards to its content type. */
class ExerciseCardContentType(
    val contentType: (Any?) -> Any?,
    val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Content type comes from the item at index, not the index itself.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
