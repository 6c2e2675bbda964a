/*
 * Holds either an estimate with its formula details or a refusal that carries a reason.
 */
package `fun`.harshit.keelgym.logic.spec.analytics

sealed class E1rmResult {
    data class Disabled(val reason: String) : E1rmResult()

    data class Value(
        val kg: Double,
        val formula: String,
        val version: String,
        val limitations: String,
    ) : E1rmResult()

    val valueOrNull: Value? get() = this as? Value
}
