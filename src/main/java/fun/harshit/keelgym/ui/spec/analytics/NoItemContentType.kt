/*
 * Content type function that returns null for every item passed in.
 */
package `fun`.harshit.keelgym.ui.spec.analytics

object NoItemContentType : Function1<Any?, Nothing?> {
    override operator fun invoke(item: Any?): Nothing? = null
}
