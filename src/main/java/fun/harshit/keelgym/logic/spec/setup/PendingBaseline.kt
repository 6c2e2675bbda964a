/*
 * A plain value that pairs an exercise id and name with a reason string.
 */
package `fun`.harshit.keelgym.logic.spec.setup

data class PendingBaseline(
    val exerciseId: String,
    val name: String,
    val reason: String
)
