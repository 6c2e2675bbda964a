/*
 * Draws a "New custom exercise" button with an add icon that sets the creating flag to true when
 * pressed.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import layout.ContentScope
import ui.AppIcons
import app.ui.UiComponents

internal class NewExerciseContent(private val creating: MutableState<Boolean>) : Function3<ContentScope, Composer, Int, Unit> {
    override operator fun invoke(`$this$Panel`: ContentScope, `$composer`: Composer, `$changed`: Int) {
        // Returns early, leaving the earlier output in place, when the caller's change bits show
        // nothing new and the composer allows skipping.
        if (`$changed` and 17 == 16 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
            return
        }
        `$composer`.startReplaceGroup(-2053162859)
        // The click action is cached and rebuilt only when a different creating state object is
        // passed, not when its value changes.
        val invalid = `$composer`.changed(creating)
        var onClick = `$composer`.rememberedValue()
        if (invalid || onClick === Composer.Empty) {
            onClick = { creating.value = true }
            `$composer`.updateRememberedValue(onClick)
        }
        @Suppress("UNCHECKED_CAST")
        val action = onClick as () -> Unit
        `$composer`.endReplaceGroup()
        UiComponents.actionButton(
            action, "New custom exercise", null, false, 0L, false, null, null, AppIcons.add,
            `$composer`, 48, 252
        )
    }
}
