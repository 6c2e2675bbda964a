/*
 * Wraps one trash target as a no-argument callback that passes it, in a one-item list, to
 * deleteWithUndo.
 */
package `fun`.harshit.keelgym.ui

import app.ui.ActionListener
import `fun`.harshit.keelgym.data.TrashRepo

class DeleteWithUndoAction(
    private val snack: ActionListener,
    private val target: TrashRepo.Target,
    private val name: String
) : () -> Unit {
    override fun invoke() {
        deleteWithUndo(snack, listOf(target), name)
    }
}
