package `fun`.harshit.keelgym.health.spec

/** Shared result of a logic step: a value or an error message. */
sealed class Parsed<out T> {
    /**
     * Null for Ok, so callers can test for failure without a when.
     */
    val errorOrNull: String? get() = (this as? Err)?.message

    /**
     * T is erased, so this cast checks only that the value is an Ok.
     */
    @Suppress("UNCHECKED_CAST")
    val okOrNull: T? get() = (this as? Ok<T>)?.value

    data class Ok<T>(public val `value`: T) : Parsed<T>()

    data class Err(public val message: String) : Parsed<Nothing>()
}
