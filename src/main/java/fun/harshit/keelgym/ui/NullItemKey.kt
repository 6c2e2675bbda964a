/*
 * Returns null for every item passed to it.
 */
package `fun`.harshit.keelgym.ui

internal object NullItemKey : (Any?) -> Nothing? {
    override operator fun invoke(it: Any?): Nothing? = null
}
