/*
 * Deletes one native session at once, passing its nativeTarget and name to deleteWithUndo with the
 * snack listener.
 */
package `fun`.harshit.keelgym.ui

import app.ui.ActionListener
import `fun`.harshit.keelgym.model.SessionRecord

internal class NativeDeleteAction(
    private val snack: ActionListener,
    private val ns: SessionRecord,
    private val name: String,
) : () -> Unit {
    override fun invoke() {
        deleteWithUndo(snack, listOf(nativeTarget(ns.id)), name)
    }
}
