package `fun`.harshit.keelgym.logic.spec.analytics

/** Volume line for one muscle group. */
data class MuscleLine(
    val muscle: String,
    val directSets: Int,
    val directEfforts: Int,
    val bilateralSets: Int,
    val unilateralEfforts: Int,
    /** Per-side exposure split. */
    val leftExposures: Int,
    val rightExposures: Int,
    /** Unilateral sets with an incomplete L/R pair. */
    val incompletePairs: Int,
    val indirectSets: Int,
)
