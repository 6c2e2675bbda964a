/*
 * Key function that returns null for every item, whatever is passed.
 */
package `fun`.harshit.keelgym.ui.spec.analytics

object NoItemKey : Function1<Any?, Nothing?> {
    override operator fun invoke(item: Any?): Nothing? = null
}
