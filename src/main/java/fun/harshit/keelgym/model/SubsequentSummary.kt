/*
 * Groups one exercise's rep, partial-rep and hold-second figures with its bout count.
 */
package `fun`.harshit.keelgym.model

data class SubsequentSummary(
    val exerciseId: String,
    val reps: RepCount,
    val partialReps: RepCount,
    val holdSeconds: SecondsTotal,
    val bouts: Int,
)
