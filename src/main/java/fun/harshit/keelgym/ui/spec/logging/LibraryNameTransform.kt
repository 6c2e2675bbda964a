/*
 * Exposes libraryName as a singleton function value of type (String) -> String.
 */
package `fun`.harshit.keelgym.ui.spec.logging

internal object LibraryNameTransform : (String) -> String {
    override fun invoke(name: String): String = libraryName(name)
}
