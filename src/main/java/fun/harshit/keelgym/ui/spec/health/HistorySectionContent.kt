/*
 * Lists at most fifteen intake events, newest first, each in a swipe row. Swiping deletes the
 * event through the service, and the undo passes the same event object back to restoreIntake.
 */
package `fun`.harshit.keelgym.ui.spec.health

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import app.ui.AppIcons
import app.ui.SwipeAction
import app.ui.UiComponents.SwipeRow as SwipeToContent
import app.ui.themeTokens as currentTheme
import `fun`.harshit.keelgym.health.spec.IntakeLogic
import `fun`.harshit.keelgym.health.spec.SpecHealthService
import `fun`.harshit.keelgym.model.IntakeEvent
import `fun`.harshit.keelgym.ui.Hint

@Composable
fun HistorySectionContent(intakes: List<IntakeEvent>, service: SpecHealthService) {
    // This does not return early, so an empty list gets the hint and the loop below adds nothing.
    if (intakes.isEmpty()) Hint("Nothing logged yet.")
    IntakeLogic.newestFirst(intakes).take(15).forEach { event ->
        key(event.id) {
            // The key on the event id keeps each row's swipe state with its own event when a
            // delete shifts the list.
            SwipeToContent(action = SwipeAction("Delete", AppIcons.delete, currentTheme().danger, { service.deleteIntake(event.id) }, "Entry deleted", { service.restoreIntake(event) })) { HistoryItemContent(event) }
        }
    }
}
