package `fun`.harshit.keelgym.model

/**
 * Seconds total split into known seconds and a count of items without known
 * seconds: exact when unknown == 0, otherwise [known] is a lower bound.
 */
data class SecondsTotal(
    val known: Double,
    /** Count of items whose seconds are not known; not included in [known]. */
    val unknown: Int,
) {
    fun exactOrNull(): Double? = if (unknown == 0) known else null
    val isComplete: Boolean get() = unknown == 0

    /**
     * Unknown counts add, so a sum is exact only when every part is; ZERO is the identity.
     */
    operator fun plus(other: SecondsTotal) =
        SecondsTotal(known + other.known, unknown + other.unknown)

    companion object {
        val ZERO = SecondsTotal(0.0, 0)
    }
}
