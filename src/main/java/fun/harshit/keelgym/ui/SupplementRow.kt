package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.LazyItemScope
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Reminder
import `fun`.harshit.keelgym.logic.Supplement
import app.ui.AppIcons
import app.ui.AnimationSpecs
import app.ui.SwipeAction as LabeledAction
import app.ui.UiComponents.SwipeRow
import app.ui.themeTokens

// One stack item: its card under a Delete action that can be undone.
class SupplementRow(private val items: List<Supplement>, private val fromScan: MutableState<Boolean>, private val editing: MutableState<Supplement?>) {
    @Composable operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, or this throws.
        val sup = items[index]

        // This supplement's reminders.
        val reminders = Repo.reminders.filter { it.src == "s" && it.refId == sup.id }

        // Delete removes at once, its reminders with it. Undo saves back the captured supplement with
        // its same id and the captured reminders, armed again.
        SwipeRow(modifier = AnimationSpecs.animateItemPlacement(scope), action = LabeledAction("Delete", AppIcons.delete, themeTokens().danger, { removeSupplement(sup) }, "Removed ${sup.name}", { restoreSupplement(sup, reminders) })) {
            SupplementCard(sup, reminders, fromScan, editing)()
        }
    }
}

// Remove a supplement from the stack.
private fun removeSupplement(sup: Supplement) { Repo.deleteSupplement(sup.id) }

// Save a removed supplement back, with its reminders (saveReminder arms each).
private fun restoreSupplement(sup: Supplement, reminders: List<Reminder>) { Repo.saveSupplement(sup); reminders.forEach { Repo.saveReminder(it) } }
