/*
 * Builds a tappable row for one supplement, with a single detail line made from its amount, unit,
 * brand and reminders; a tap hands that supplement to editing as a non-scanned entry.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import `fun`.harshit.keelgym.logic.Reminder
import `fun`.harshit.keelgym.logic.ReminderMath
import `fun`.harshit.keelgym.logic.Supplement
import app.ui.AppShapes
import app.ui.AppIcons
import app.ui.themeTokens
import app.ui.UiComponents

// One supplement card body: name, merged detail line, and edit-on-tap handling.
class SupplementCard(private val supplement: Supplement, private val reminders: List<Reminder>,
                     private val fromScan: MutableState<Boolean>, private val editing: MutableState<Supplement?>) {
    @Composable operator fun invoke() {
        // Blank parts drop out before joining: amount "5", unit "g", a blank brand and no
        // reminders give "5 g · no alarm", while several reminders are joined with "; ".
        val detail = listOf(listOf(supplement.amount, supplement.unit).filter { it.isNotBlank() }.joinToString(" "), supplement.brand, if (reminders.isEmpty()) "no alarm" else reminders.joinToString("; ") { summarizeReminder(it) }).filter { it.isNotBlank() }.joinToString(" · ")
        // The leading icon reuses PillIconLambda, so its tint follows the supplement's active
        // flag.
        UiComponents.showSettingRow(supplement.name, onClick = { startEditing(supplement, fromScan, editing) }, subtitle = detail, leading = { PillIconLambda(supplement)() }, modifier = Modifier.background(themeTokens().cardColor, AppShapes.card), trailing = { UiComponents.showIndicator(AppIcons.chevronRight, null) })
    }
}

// Short text for one reminder.
private fun summarizeReminder(r: Reminder): CharSequence = ReminderMath.summary(r)

// Begin editing a supplement and mark it as not coming from a scan.
private fun startEditing(supplement: Supplement, fromScan: MutableState<Boolean>, editing: MutableState<Supplement?>) {
    // The stored supplement is put into editing as is, with fromScan set to false.
    fromScan.value = false; editing.value = supplement
}
