/*
 * Groups review changes and messages; canSave is true only when blockers is empty.
 */
package `fun`.harshit.keelgym.logic.spec.setup

data class ReviewSummary(
    val rows      : List<ChangeRow>,
    val totals    : List<SessionTotalChange>,
    val changedCount: Int,
    val warnings  : List<String>,
    val blockers  : List<String>,
) { val canSave get() = blockers.isEmpty() }
