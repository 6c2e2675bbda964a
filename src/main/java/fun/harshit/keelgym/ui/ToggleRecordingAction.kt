/*
 * Marks the given bar session as the one being recorded by writing its id into the shared
 * recording state.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.MutableState
import `fun`.harshit.keelgym.logic.BarSession

internal class ToggleRecordingAction(private val session: BarSession, private val recording: MutableState<Any?>) : () -> Unit {
    override fun invoke() {
        this.recording.value = this.session.id
    }
}
