/*
 * Pairs one session's old and new set totals with its key and label.
 */
package `fun`.harshit.keelgym.logic.spec.setup

data class SessionTotalChange(
    val sessionKey: String,
    val label     : String,
    val oldSets   : Int,
    val newSets   : Int,
)
