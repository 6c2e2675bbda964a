/*
 * Callback that asks for delete confirmation by storing an AskDelete, holding the one target and
 * its name, in the shared MutableState.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.MutableState
import `fun`.harshit.keelgym.data.TrashRepo

class ShowDeleteAction(
    private val target: TrashRepo.Target,
    private val name: String,
    private val askDelete: MutableState<AskDelete?>
) : () -> Unit {
    override fun invoke() {
        askDelete.value = AskDelete(listOf(target), name)
    }
}
