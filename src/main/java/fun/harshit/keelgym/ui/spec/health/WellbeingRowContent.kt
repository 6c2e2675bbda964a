/*
 * Wraps the entry card for rows[index] in a swipe row. The swipe action deletes the entry through
 * the service, and its undo saves the same event back.
 */
package `fun`.harshit.keelgym.ui.spec.health

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.AppIcons
import app.ui.SwipeAction
import app.ui.ThemeParser
import app.ui.UiComponents.SwipeRow
import `fun`.harshit.keelgym.health.spec.SpecHealthService
import `fun`.harshit.keelgym.model.WellbeingEvent

@Composable
internal fun WellbeingRowContent(rows: List<WellbeingEvent>, index: Int, svc: SpecHealthService, formDelegate: MutableState<FormState?>) {
    // index must lie within rows, or this throws IndexOutOfBoundsException.
    val e = rows[index]
    val actionName = "Delete"
    val undoMessage = "Entry deleted"
    // Swiping deletes the entry; undo saves it again.
    SwipeRow(
        action = SwipeAction(
            actionName, AppIcons.delete, ThemeParser.currentTheme.danger, {
                // Deletion passes only the entry's id.
                deleteEntry(svc, e)
            },
            undoMessage, {
                // Undo saves the event captured when this row was composed, not a fresh copy.
                saveEntry(svc, e)
            },
        ),
    ) {
        EntrySubtitleContent(e, formDelegate)
    }
}

private fun saveEntry(svc: SpecHealthService, e: WellbeingEvent) {
    svc.saveWellbeing(e)
}

private fun deleteEntry(svc: SpecHealthService, e: WellbeingEvent) {
    svc.deleteWellbeing(e.id)
}
