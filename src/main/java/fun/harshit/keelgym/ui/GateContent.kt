/*
 * Builds the locked gate of the health section: an info card whose action starts gatePrompt with
 * ctx and err. When err holds a message, an error state is shown below it, and its retry calls
 * gatePrompt the same way.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.AppIcons
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents

internal class GateContent(
    private val ctx: Context,
    private val err: MutableState<String?>
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Keyed only on ctx, so the err captured when the lambda was first made is the one used
        // afterwards.
        val onUnlock = remember(ctx) { { promptUnlock(ctx, err) } }
        UiComponents.InfoCard(
            "",
            subtitle = "Locked",
            primaryAction = "A private logbook for compounds, dose reminders, bloodwork and vitals. It stays encrypted on this phone and is never synced or shown to other apps.",
            secondarySubtitle = "Unlock",
            onPrimaryClick = onUnlock,
            onSecondaryClick = {
                UiComponents.showIndicator(AppIcons.lock, null, Modifier, ThemeParser.currentTheme().accent, SpacingTokens.spacingXxl)
            },
        )
        // Reading err.value here means that when a message is later written to err, recomposition
        // makes the error state appear. Setting it to null hides it.
        val errText = err.value
        if (errText != null) {
            val onRetry = remember(ctx) { { retryUnlockPrompt(ctx, err) } }
            UiComponents.ErrorState(errText, onRetry = onRetry, title = "Could not unlock")
        }
    }

    companion object {
        /**
         * promptUnlock and retryUnlockPrompt have the same body. Both pass ctx and err straight to
         * gatePrompt.
         */
        fun promptUnlock(ctx: Context, err: MutableState<String?>) {
            gatePrompt(ctx, err)
        }
        fun retryUnlockPrompt(ctx: Context, err: MutableState<String?>) {
            gatePrompt(ctx, err)
        }
    }
}
