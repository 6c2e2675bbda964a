/*
 * Acts as a Compose DisposableEffect result for a bar-tracking outcome: on disposal it removes the
 * stored capture when no session was saved and the outcome has a session id.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import `fun`.harshit.keelgym.bar.CaptureFlow
import `fun`.harshit.keelgym.logic.BarSession

internal class BarResultDisposer(
    private val outcome: BarOutcome,
    effectScope: DisposableEffectScope,
    private val savedSession: MutableState<BarSession?>,
    private val context: Context,
) : DisposableEffectResult {
    // Deletes the stored capture when the result is left without saving the session
    override fun dispose() {
        if (savedSession.value == null && outcome.sessionId.isNotBlank()) {
            // Any exception from opening the store or deleting is discarded.
            runCatching {
                CaptureFlow.store(context).delete(outcome.sessionId)
            }
        }
    }
}
