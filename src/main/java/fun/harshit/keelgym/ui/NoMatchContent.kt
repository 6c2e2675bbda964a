/*
 * Shows a "No match" empty-state message in a lazy list, whose "New exercise" button sets the
 * creating flag to true.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.ui.UiComponents

internal class NoMatchContent(private val creating: MutableState<Boolean>) : Function3<LazyItemScope, Composer, Int, Unit> {
    override operator fun invoke(`$this$item`: LazyItemScope, `$composer`: Composer, `$changed`: Int) {
        if (`$changed` and 17 == 16 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
            return
        }
        // The action is remembered across recompositions; Composer.Empty means nothing was stored
        // yet, so the first pass always creates it.
        `$composer`.startReplaceGroup(-54971661)
        val invalid = `$composer`.changed(creating)
        var onAction = `$composer`.rememberedValue()
        if (invalid || onAction === Composer.Empty) {
            onAction = { creating.value = true }
            `$composer`.updateRememberedValue(onAction)
        }
        @Suppress("UNCHECKED_CAST")
        val action = onAction as () -> Unit
        `$composer`.endReplaceGroup()
        // Arguments are passed by position; the button label and its action are the fifth and
        // sixth.
        UiComponents.emptyState(
            "", "No match", null, "Create it as your own exercise.", "New exercise", action, null,
            `$composer`, 27702, 68
        )
    }
}
