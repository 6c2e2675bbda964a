/*
 * Renders one entry of the recent-items list as a swipe row whose delete action is built by
 * DeleteWithUndoAction and reports through the snack listener. Each item carries a classic entry,
 * a native entry or both. The row picks a trash target and a label from whichever is present, then
 * hands them to DeleteRowContent together with navigation and the shared delete-confirmation
 * state.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import `fun`.harshit.keelgym.data.TrashRepo
import app.ui.AnimationSpecs
import app.ui.AppIcons
import app.ui.UiComponents
import app.ui.SwipeAction as LabeledAction
import app.ui.ActionListener as Snack
import app.ui.ThemeParser

internal class TodayScreenItemContent(private val items: List<RecentItem>, private val snack: Snack, private val onNav: (Any) -> Unit, private val askDelete: MutableState<AskDelete?>) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item: RecentItem = this.items.get(index)
        val cls = item.classic
        val sess = item.native
        // The classic entry wins when both are set; when it is absent, the native session must be
        // present or the !! throws.
        val tgt: TrashRepo.Target = if (cls != null) classicTarget(cls.id) else nativeTarget(sess!!.id)
        // A native title that is blank falls back to "Workout", so the row and swipe label never
        // show empty text.
        val label = cls?.title ?: sess!!.title.let { if (it.isBlank()) "Workout" else it }
        val modifier = AnimationSpecs.animateItemPlacement(scope)
        val icon = AppIcons.delete
        val errorColor = ThemeParser.currentTheme().errorColor
        // Keyed on snack, target and label, so the action is rebuilt only when one of these
        // changes.
        val action = remember(this.snack, tgt, label) { DeleteWithUndoAction(this.snack, tgt, label) }
        UiComponents.SwipeRow(modifier, LabeledAction("Delete", icon, errorColor, action)) { DeleteRowContent(tgt, label, cls, onNav, sess, askDelete)() }
    }
}
