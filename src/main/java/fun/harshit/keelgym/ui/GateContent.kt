package `fun`.harshit.keelgym.ui

import C.E_2
import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.ui.UiComponents

/**
 * Locked-state screen. Unlock runs gatePrompt. A non-null err is shown below it with a retry that
 * runs the same prompt.
 */
internal class GateContent(
    private val ctx: Context,
    private val err: MutableState<String?>
) : Function3<E_2, Composer, Int, Unit> {
    override fun invoke(scope: E_2, composer: Composer, changed: Int) {
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        composer.startReplaceGroup(-495062601)
        // Rebuilt when ctx changes, so the prompt uses the current context.
        val ctxChanged = composer.changedInstance(ctx)
        var current = composer.rememberedValue()
        if (ctxChanged || current === Composer.Empty) {
            current = { promptUnlock(ctx, err) }
            composer.updateRememberedValue(current)
        }
        val onUnlock = current as () -> Unit
        composer.endReplaceGroup()
        UiComponents.EmptyState(
            icon = "",
            contentDescription = "Locked",
            title = null,
            supporting = "A private logbook for compounds, dose reminders, bloodwork and vitals. It stays encrypted on this phone and is never synced or shown to other apps.",
            primaryLabel = "Unlock",
            onPrimary = onUnlock,
            extra = `ComposableSingletons$HealthMainKt`.`lambda-1`,
            composer = composer,
            i = 1600566,
            i2 = 0x4
        )
        val errText = err.value
        // The error card shows only while err is non-null, and setting err back to null removes
        // it.
        if (errText != null) {
            composer.startReplaceGroup(-1798160618)
            val retryChanged = composer.changedInstance(ctx)
            var remembered = composer.rememberedValue()
            if (retryChanged || remembered === Composer.Empty) {
                remembered = { retryUnlockPrompt(ctx, err) }
                composer.updateRememberedValue(remembered)
            }
            val onRetry = remembered as () -> Unit
            composer.endReplaceGroup()
            UiComponents.ErrorCard(errText, null, onRetry, "Could not unlock", composer, 0xc00, 0x2)
        }
    }

    companion object {
        /**
         * Both entry points run the same prompt with the same error state.
         */
        fun promptUnlock(ctx: Context, err: MutableState<String?>) {
            gatePrompt(ctx, err)
        }
        fun retryUnlockPrompt(ctx: Context, err: MutableState<String?>) {
            gatePrompt(ctx, err)
        }
    }
}
