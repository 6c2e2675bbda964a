/*
 * Either an Ok value, flagged when replayed, or a Fail carrying a StoreError.
 */
package `fun`.harshit.keelgym.model

sealed class Outcome<out T> {
    data class Ok<T>(val value: T, val replayed: Boolean = false) : Outcome<T>()
    data class Fail(val error: StoreError) : Outcome<Nothing>()

    /**
     * Returns null for Ok, just as okOrNull does for Fail.
     */
    val errorOrNull: StoreError?
        get() = (this as? Fail)?.error

    val okOrNull: T?
        get() = (this as? Ok<T>)?.value
}
