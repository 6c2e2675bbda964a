/*
 * Shows a substance's schedule line, explains when there is no adherence figure, and offers
 * buttons to edit or clear the schedule. Whether confirmedSchedule is null decides the first hint,
 * the first button's label and whether Clear appears at all. Editing goes through the caller's
 * onEdit, and clearing goes through the service, whose result is passed to the snack host.
 */
package `fun`.harshit.keelgym.ui.spec.health

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.UiComponents.ActionButton
import app.ui.ButtonVariant
import app.ui.ActionListener as SnackHost
import app.ui.SpacingTokens
import app.ui.themeTokens as currentTheme
import `fun`.harshit.keelgym.health.spec.SpecHealthService
import `fun`.harshit.keelgym.health.spec.SubstanceLogic
import `fun`.harshit.keelgym.model.Substance
import `fun`.harshit.keelgym.ui.Hint

@Composable
fun ScheduleSectionContent(
    substance: Substance,
    service: SpecHealthService,
    snack: SnackHost,
    onEdit: () -> Unit
) {
    Text(SubstanceLogic.scheduleLine(substance), style = currentTheme().typography.body)
    // Shown only while no schedule is confirmed.
    if (substance.confirmedSchedule == null) Hint("No confirmed schedule, so there is no adherence figure.", Modifier.padding(top = SpacingTokens.spacingXl))
    Hint("Nothing here creates a reminder. Reminders are set up by hand in the Doses tab.", Modifier.padding(top = SpacingTokens.spacingXl))
    Row(Modifier.padding(top = SpacingTokens.spacingMd), horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd), verticalAlignment = Alignment.CenterVertically) {
        // Both labels call the same onEdit; only the wording changes with whether a schedule is
        // confirmed.
        ActionButton(if (substance.confirmedSchedule == null) "Confirm a schedule" else "Change schedule", onEdit, variant = ButtonVariant.Tonal)
        // When clearSchedule returns null, nothing is posted; otherwise its result goes to the
        // snack host with both remaining arguments null.
        if (substance.confirmedSchedule != null) ActionButton("Clear", { service.clearSchedule(substance.id)?.let { snack.addActionWithHint(it, null, null) } }, variant = ButtonVariant.Ghost)
    }
}
