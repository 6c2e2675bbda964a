/*
 * Builds the scrollable detail sheet for one substance: the header, regimen and notes, a log
 * button, collapsible summary, schedule and history sections, then the edit and delete buttons.
 * Three remembered flags decide which overlay opens: the log-intake sheet, the schedule dialog or
 * the delete confirmation. Each overlay gets a callback that clears only its own flag. The service
 * and snack host are passed down to the schedule and history sections, which call them directly.
 */
package `fun`.harshit.keelgym.ui.spec.health

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.ActionListener as SnackHost
import app.ui.AppIcons
import app.ui.ButtonVariant
import app.ui.SpacingTokens
import app.ui.UiComponents.ActionButton
import app.ui.UiComponents.expandableSection as ExpandableSection
import app.ui.themeTokens as currentTheme
import `fun`.harshit.keelgym.health.spec.IntakeSummary
import `fun`.harshit.keelgym.health.spec.SpecHealthService
import `fun`.harshit.keelgym.health.spec.SpecLabels
import `fun`.harshit.keelgym.health.spec.SubstanceLogic
import `fun`.harshit.keelgym.model.IntakeEvent
import `fun`.harshit.keelgym.model.Substance
import `fun`.harshit.keelgym.ui.Hint

@Composable
fun SubstanceSheetBody(
    substance: Substance,
    summary: IntakeSummary,
    intakes: List<IntakeEvent>,
    service: SpecHealthService,
    snack: SnackHost,
    onEdit: () -> Unit
) {
    // These flags are held with remember, so they start false again whenever this body re-enters
    // composition. A button sets each one, and its overlay's dismiss callback clears it.
    var logging by remember { mutableStateOf(false) }
    var scheduling by remember { mutableStateOf(false) }
    var deleting by remember { mutableStateOf(false) }
    Column(Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLg)) {
        SheetTitle(substance.name, "${SpecLabels.category(substance.category)} · ${SpecLabels.status(substance.status)}")
        Column(verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingXl)) {
            Text(SubstanceLogic.regimenLine(substance), style = currentTheme().typography.body)
            // statusNote is optional, and the free-text note is shown only when it is not blank.
            substance.statusNote?.let { Hint(it) }
            Hint("Prescription: ${SpecLabels.prescription(substance.prescriptionStatus)}")
            if (substance.note.isNotBlank()) Hint(substance.note)
        }
        ActionButton("Log intake", { logging = true }, Modifier.fillMaxWidth(), icon = AppIcons.add)
        ExpandableSection("Last 30 days", subtitle = "What you logged. Not a target.") { IntakeSummaryRows(summary, substance) }
        // The schedule section's edit button opens the local schedule dialog here, not the outer
        // onEdit, which only the Edit button below uses.
        ExpandableSection("Schedule") { ScheduleSectionContent(substance, service, snack) { scheduling = true } }
        ExpandableSection("History") { HistorySectionContent(intakes, service) }
        Row(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd), verticalAlignment = Alignment.CenterVertically) {
            ActionButton("Edit", onEdit, Modifier.weight(1f), variant = ButtonVariant.Tonal, icon = AppIcons.edit)
            // Delete appears only when canDelete allows it for this substance and its intakes;
            // otherwise Edit is the row's only weighted child and takes the full width.
            if (SubstanceLogic.canDelete(substance, intakes)) ActionButton("Delete", { deleting = true }, Modifier.weight(1f), variant = ButtonVariant.Ghost, icon = AppIcons.delete)
        }
        Hint("Logging reported use is not a prescription. Clinical review is appropriate before adding a compound or changing a regimen.")
    }
    // Overlays sit after the scrolling column, so they are not part of the scrolled content; the
    // flags are independent, so each one opens and closes on its own.
    if (logging) LogIntakeSheet(substance) { logging = false }
    if (scheduling) ScheduleDialog(substance) { scheduling = false }
    if (deleting) DeleteSubstanceDialog(substance) { deleting = false }
}
