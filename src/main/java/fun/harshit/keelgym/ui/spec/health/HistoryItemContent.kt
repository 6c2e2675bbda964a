/*
 * Renders one logged intake as a settings-style row on a surface-coloured card. The title is the
 * status label, and the detail holds the time, an optional entry date and the notes.
 */
package `fun`.harshit.keelgym.ui.spec.health

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.UiComponents.showSettingRow as ListRow
import app.ui.ShapeTokens
import app.ui.themeTokens as currentTheme
import `fun`.harshit.keelgym.health.spec.IntakeLogic
import `fun`.harshit.keelgym.health.spec.SpecLabels
import `fun`.harshit.keelgym.model.IntakeEvent
import `fun`.harshit.keelgym.model.IntakeStatus
import `fun`.harshit.keelgym.ui.dateText

@Composable
fun HistoryItemContent(event: IntakeEvent) {
    // Falls back to the entry time when no administration time was recorded
    val at = event.administeredAt ?: event.enteredAt
    // Only TAKEN events get " · " and the amount text after the status label; any other status
    // shows the label alone.
    val title = "${SpecLabels.intake(event.status)}${if (event.status == IntakeStatus.TAKEN) " · ${IntakeLogic.amountText(event)}" else ""}"
    // The entry date is added only when IntakeLogic counts the event as retrospective. Blank notes
    // are dropped, and other notes start on a new line under the date.
    val detail = "${dateText(at, "d MMM yyyy, HH:mm")}" +
        "${if (IntakeLogic.isRetrospective(event)) " · entered ${dateText(event.enteredAt, "d MMM")}" else ""}" +
        "${if (event.notes.isNotBlank()) "\n${event.notes}" else ""}"
    ListRow(title, Modifier.background(currentTheme().surface, ShapeTokens.card), detail)
}
