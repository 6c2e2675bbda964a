package `fun`.harshit.keelgym.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.UiComponents.SwipeRow
import app.ui.SwipeAction as LabeledAction
import app.ui.themeTokens as currentTheme
import app.ui.AppIcons.deleteIcon
import `fun`.harshit.keelgym.health.Vital

/** 
 * List item describing one stored vital and its deletion action.
 * 
 * @property recent Measurements displayed by the containing lazy list.
 * @property ctx Android context used to edit the stored health data.
 */
internal class VitalReadingItem(
    private val recent: List<Vital>,
    private val ctx: Context,
) : @Composable (LazyItemScope, Int) -> Unit {
    /** Binds a vital to a delete action that can be undone, and to its summary text. */
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // index comes from the lazy list and must lie within recent, the list captured at
        // construction.
        val vital = recent[index]
        // Delete removes every stored vital with this id. Undo appends the captured vital at the
        // end of the stored list rather than at its old position.
        SwipeRow(
            action = LabeledAction(
                "Delete",
                deleteIcon(),
                currentTheme().danger,
                { hedit(ctx) { data -> data.copy(vitals = data.vitals.filter { it.id != vital.id }) } },
                "Reading deleted",
                // Undo puts the removed reading back into the stored list.
                { hedit(ctx) { data -> data.copy(vitals = data.vitals + vital) } },
            ),
            content = { VitalReadingTextContent(vital)() },
        )
    }
}
