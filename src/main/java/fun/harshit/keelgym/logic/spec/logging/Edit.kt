package `fun`.harshit.keelgym.logic.spec.logging

/** Result of an edit: a value, or an error message. */
sealed class Edit<out T> {
    data class Ok<T>(val value: T) : Edit<T>()
    data class Err(val message: String) : Edit<Nothing>()

    /**
     * Null for Err. Because T is out, Err as Edit<Nothing> fits any Edit<T>.
     */
    val okOrNull: T? get() = (this as? Ok)?.value
}
