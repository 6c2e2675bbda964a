/*
 * Maps a list index to a content type by passing items[index] to contentType.
 */
package `fun`.harshit.keelgym.ui.spec.analytics

class ItemContentTypeAtIndex(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
