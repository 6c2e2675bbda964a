package `fun`.harshit.keelgym.model

// A rep count split into an exact known total and the number of parts whose value is unknown.
data class RepCount(val known: Int, val unknown: Int) {
    val isComplete: Boolean get() = unknown == 0
    /** Exact total when there are no unknown parts — else null. */
    fun exactOrNull(): Int? = if (unknown == 0) known else null
    /**
     * Unknown parts add as counts: (5,1)+(3,0) gives (8,1), which stays inexact.
     */
    operator fun plus(o: RepCount) = RepCount(known + o.known, unknown + o.unknown)
    companion object { val ZERO = RepCount(0, 0) }
}
