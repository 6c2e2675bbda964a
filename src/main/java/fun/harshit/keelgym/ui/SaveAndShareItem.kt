/*
 * Offers a full-width Ghost button that, on tap, calls saveBarResult with the outcome and
 * savedDelegate, then shares the trace. BarShare.shareTrace is launched only when that call
 * returns a session, and it gets the setup frame with that session.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.bar.BarShare
import `fun`.harshit.keelgym.logic.BarSession
import `fun`.harshit.keelgym.logic.RepMetric
import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.UiComponents.ActionButton as AppButton
import app.ui.ButtonVariant

@Composable
internal fun LazyItemScope.SaveAndShareItem(
    context: Context,
    outcome: BarOutcome,
    scope: CoroutineScope,
    setup: BarSetup,
    metrics: List<RepMetric>,
    savedDelegate: MutableState<BarSession?>,
) {
    AppButton(
        "Share traced picture",
        share@{
            // Sharing only happens once the session has been saved.
            val session = saveBarResult(context, outcome, savedDelegate) ?: return@share
            scope.launch {
                // shareTrace runs on the IO dispatcher inside a coroutine launched from the
                // caller's scope, so the click handler returns without waiting for it.
                withContext(Dispatchers.IO) {
                    BarShare.shareTrace(
                        context, setup.frame, session,
                    )
                }
            }
        },
        Modifier.fillMaxWidth(),
        ButtonVariant.Ghost,
        enabled = metrics.isNotEmpty(),
    )
}
