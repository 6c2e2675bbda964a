/*
 * Lays out the scrolling form for adding or editing a substance, reading and writing only the
 * MutableState holders the caller passes in, so the caller owns all form state. Each field writes
 * its raw text or chosen option straight into its state, and nothing is parsed or checked while
 * typing. Save bundles every state value into a SubstanceInput and hands it, with existing, to
 * service.saveSubstance, whose Parsed result picks the outcome. On Ok a snack is shown and
 * onDismiss runs. On Err the message goes into errState, which ErrorLine shows above the button on
 * the next recomposition.
 */
package `fun`.harshit.keelgym.ui.spec.health

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import `fun`.harshit.keelgym.health.spec.Parsed
import `fun`.harshit.keelgym.health.spec.SpecHealthService
import `fun`.harshit.keelgym.health.spec.SubstanceInput
import `fun`.harshit.keelgym.model.PrescriptionStatus
import `fun`.harshit.keelgym.model.RegimenKind
import `fun`.harshit.keelgym.model.Substance
import `fun`.harshit.keelgym.model.SubstanceStatus
import `fun`.harshit.keelgym.ui.Hint
import `fun`.harshit.keelgym.ui.NumField
import app.ui.UiComponents.ActionButton
import app.ui.ActionListener
import app.ui.UiComponents.LabeledCard
import app.ui.SpacingTokens
import app.ui.UiComponents.ChipRow
import app.ui.ThemeParser

/**
 * Declared on ColumnScope, so it can only be called from inside a Column's content. It adds its
 * own inner scrolling Column there.
 */
@Composable
internal fun ColumnScope.SubstanceEditSheetContent(
    existing: Substance?,
    service: SpecHealthService,
    snack: ActionListener,
    onDismiss: () -> Unit,
    nameState: MutableState<String>,
    categoryState: MutableState<String>,
    statusState: MutableState<SubstanceStatus>,
    statusNoteState: MutableState<String>,
    kindState: MutableState<RegimenKind>,
    amountState: MutableState<String>,
    unitState: MutableState<String?>,
    intervalState: MutableState<String>,
    regimenNoteState: MutableState<String>,
    rxState: MutableState<PrescriptionStatus>,
    noteState: MutableState<String>,
    errState: MutableState<String?>,
) {
    // verticalScroll lets the long form scroll when it is taller than the space it is given.
    // rememberScrollState keeps the scroll position across recompositions.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm),
    ) {
        // A null existing selects add mode. Otherwise the title names the substance being edited,
        // and the same existing value is passed to saveSubstance below.
        SheetTitle(
            if (existing == null) "Add substance" else "Edit ${existing.name}",
            "Records what you report. Leave anything unknown empty.",
        )
        LabeledCard(
            nameState.value,
            { nameState.value = it },
            Modifier.fillMaxWidth(),
            "Name",
            singleLine = true,
        )
        Text(
            "Type",
            style = ThemeParser.currentTheme.typography.labelStyle,
            color = ThemeParser.currentTheme.cardTextColor,
        )
        ChipRow {
            CategoryOptions(categoryState)
        }
        Text(
            "Status",
            style = ThemeParser.currentTheme.typography.labelStyle,
            color = ThemeParser.currentTheme.cardTextColor,
        )
        ChipRow {
            StatusOptions(statusState)
        }
        Hint("Changing the status never creates a schedule, a reminder or an intake entry.")
        LabeledCard(
            statusNoteState.value,
            { statusNoteState.value = it },
            Modifier.fillMaxWidth(),
            "Status note (optional)",
            singleLine = true,
        )
        Text(
            "Amount you report",
            style = ThemeParser.currentTheme.typography.labelStyle,
            color = ThemeParser.currentTheme.cardTextColor,
        )
        ChipRow {
            KindOptions(kindState)
        }
        // Amount and interval stay as raw strings, and an empty string is stored as is. Nothing
        // converts them to numbers before Save passes them in SubstanceInput.
        NumField(
            amountState.value,
            { amountState.value = it },
            Modifier.fillMaxWidth(),
            label = "Amount (optional)",
        )
        // unitState is nullable, so no unit may be selected. UnitChips receives the current value
        // and writes any change back through the lambda.
        UnitChips(unitState.value, { unitState.value = it })
        NumField(
            intervalState.value,
            { intervalState.value = it },
            Modifier.fillMaxWidth(),
            label = "Interval in days (leave empty if unknown)",
        )
        LabeledCard(
            regimenNoteState.value,
            { regimenNoteState.value = it },
            Modifier.fillMaxWidth(),
            "Regimen note (optional)",
            singleLine = true,
        )
        Text(
            "Prescription",
            style = ThemeParser.currentTheme.typography.labelStyle,
            color = ThemeParser.currentTheme.cardTextColor,
        )
        ChipRow {
            PrescriptionOptions(rxState)
        }
        LabeledCard(
            noteState.value,
            { noteState.value = it },
            Modifier.fillMaxWidth(),
            "Note (optional)",
            minLines = 1,
            maxLines = 4,
        )
        // errState is only written here by a failed save and is not reset on success, because a
        // successful save dismisses the sheet instead.
        ErrorLine(errState.value)
        ActionButton(
            "Save",
            {
                // Closes the sheet on success, otherwise shows the parse error.
                val result = service.saveSubstance(
                    existing,
                    SubstanceInput(
                        name = nameState.value,
                        category = categoryState.value,
                        status = statusState.value,
                        statusNote = statusNoteState.value,
                        regimenKind = kindState.value,
                        amount = amountState.value,
                        unit = unitState.value,
                        intervalDays = intervalState.value,
                        regimenNote = regimenNoteState.value,
                        prescription = rxState.value,
                        note = noteState.value,
                    ),
                )
                when (result) {
                    is Parsed.Ok -> {
                        // The confirmation snack is queued before onDismiss runs.
                        snack.addActionWithHint("Saved", null, null)
                        onDismiss()
                    }
                    is Parsed.Err -> errState.value = result.message
                }
            },
            Modifier.fillMaxWidth(),
        )
        // Static text, placed after the Save button so it sits at the bottom of the scrolling
        // column.
        Hint("Logging reported use is not a prescription. Clinical review is appropriate before adding a compound or changing a regimen.")
    }
}
