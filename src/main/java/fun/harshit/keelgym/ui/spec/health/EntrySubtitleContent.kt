/*
 * Renders one wellbeing entry as a tappable row and, on tap, writes a form request into shared
 * state. EntrySubtitleContent classifies the event through WellbeingLogic, builds a title and
 * detail text, and passes them to the list row. openForm maps the same kind to a Form and stores a
 * FormState holding the event in the delegate, so whoever reads that state gets both the form and
 * the tapped entry.
 */
package `fun`.harshit.keelgym.ui.spec.health

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.AppIcons
import app.ui.AppShapes
import app.ui.ThemeParser
import app.ui.UiComponents.showIndicator
import app.ui.UiComponents.showSettingRow as ListRow
import `fun`.harshit.keelgym.health.spec.WellbeingLogic
import `fun`.harshit.keelgym.model.WellbeingEvent

/**
 * Card for one wellbeing entry: its kind and date, its details, and a tap that opens the matching form.
 */
@Composable
internal fun EntrySubtitleContent(event: WellbeingEvent, formDelegate: MutableState<FormState?>) {
    val kind = WellbeingLogic.kindOf(event)
    // Any kind other than BLOOD_PRESSURE or LAB falls through to "Daily log".
    val label = if (kind == WellbeingLogic.Kind.BLOOD_PRESSURE) "Blood pressure" else if (kind == WellbeingLogic.Kind.LAB) "Lab result" else "Daily log"
    val summary = "$label \u00B7 ${event.date}"
    // Each string from describe becomes one line, and an empty list joins to an empty string.
    val details = WellbeingLogic.describe(event).joinToString("\n")
    val emptyStateName = "Empty entry"
    // isBlank also catches whitespace-only text: two empty descriptions join to "\n", which still
    // shows the placeholder.
    val description = if (details.isBlank()) emptyStateName else details
    ListRow(
        summary,
        Modifier.background(ThemeParser.currentTheme.surface, AppShapes.card),
        description,
        onClick = {
            openForm(kind, event,
                    mutableFormDelegate = formDelegate)
        },
        trailing = { showIndicator(AppIcons.chevronRight, null) },
    )
}

private fun openForm(kind: WellbeingLogic.Kind, event: WellbeingEvent,
        mutableFormDelegate: MutableState<FormState?>) {
    // This uses the same fallthrough as the label, so a row titled "Daily log" always opens
    // Form.DAILY.
    val form = if (kind == WellbeingLogic.Kind.BLOOD_PRESSURE) Form.BP else if (kind == WellbeingLogic.Kind.LAB) Form.LAB else Form.DAILY
    mutableFormDelegate.value = FormState(form, event)
}
