/*
 * Asks for confirmation before deleting one native session by storing an AskDelete with its
 * nativeTarget and name in ask. Nothing is deleted here.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.MutableState
import `fun`.harshit.keelgym.model.SessionRecord
import kotlin.jvm.functions.Function0

internal class NativeDeleteMenuAction(
    private val ns: SessionRecord,
    private val name: String,
    private val ask: MutableState<AskDelete?>,
) : Function0<Unit> {
    override fun invoke() {
        ask.value = AskDelete(listOf(nativeTarget(ns.id)), name)
    }
}
