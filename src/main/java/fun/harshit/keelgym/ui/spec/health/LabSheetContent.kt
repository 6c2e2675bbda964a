/*
 * Renders a scrollable form for entering or editing one lab result. Every field reads and writes a
 * caller-owned MutableState holder, so the typed values live outside this composable. On Save, the
 * raw strings go to WellbeingLogic.lab for validation, and a parsed event is then persisted
 * through the service. Validation and save errors both land in errState and show through
 * ErrorLine. Only a successful save shows the "Saved" snackbar and calls onDismiss.
 */
package `fun`.harshit.keelgym.ui.spec.health

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import `fun`.harshit.keelgym.health.spec.Parsed
import `fun`.harshit.keelgym.health.spec.SpecHealthService
import `fun`.harshit.keelgym.health.spec.WellbeingLogic
import `fun`.harshit.keelgym.model.WellbeingEvent
import `fun`.harshit.keelgym.ui.Hint
import `fun`.harshit.keelgym.ui.NumField
import java.time.LocalDate
import app.ui.ActionListener
import app.ui.SpacingTokens as Spacing
import app.ui.UiComponents

/** Stateful content of the lab-result entry sheet - the state hoists in [LabSheet]. */
@Composable
internal fun ColumnScope.LabSheetContent(
    existing: WellbeingEvent?,
    service: SpecHealthService,
    snack: ActionListener,
    onDismiss: () -> Unit,
    dateState: MutableState<LocalDate>,
    testState: MutableState<String>,
    valueState: MutableState<String>,
    unitState: MutableState<String>,
    rangeState: MutableState<String>,
    errState: MutableState<String>,
) {
    // These read-only delegates subscribe the form to each holder, so typing recomposes it.
    // Because they are vals, every write goes back through the holder's value property.
    val date by dateState
    val test by testState
    val value by valueState
    val unit by unitState
    val range by rangeState
    val err by errState
    Column(
        Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(Spacing.sm),
    ) {
        // The title depends only on whether an existing event was passed in.
        SheetTitle(
            if (existing == null) "Lab result" else "Edit lab result",
            "Copy it from the report your clinician or lab gave you.",
        )
        DateButton(
            "Sample date", date, { dateState.value = it },
            Modifier.fillMaxWidth(),
        )
        UiComponents.LabeledCard(
            secondaryText = test,
            onValueChange = { testState.value = it },
            label = "Test name",
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        Row(horizontalArrangement = Arrangement.spacedBy(Spacing.md)) {
            // The value stays as text here and is only parsed by WellbeingLogic.lab. The equal
            // weights split the row evenly between value and unit.
            NumField(value, { valueState.value = it }, Modifier.weight(1f), label = "Value")
            UiComponents.LabeledCard(
                secondaryText = unit,
                onValueChange = { unitState.value = it },
                label = "Unit",
                singleLine = true,
                modifier = Modifier.weight(1f),
            )
        }
        UiComponents.LabeledCard(
            secondaryText = range,
            onValueChange = { rangeState.value = it },
            label = "Reference range (as printed)",
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        ErrorLine(err)
        UiComponents.ActionButton(
            "Save",
            {
                // Reusing the existing event's id lets Save target that event when editing. When
                // existing or its id is null, the service supplies a fresh id.
                val id = if (existing != null && existing.id != null) existing.id else service.newWellbeingId()
                // The date is passed as LocalDate.toString() text in ISO yyyy-MM-dd form. The
                // other fields pass through unparsed, so all checking happens in
                // WellbeingLogic.lab.
                when (val parsed = WellbeingLogic.lab(
                    id,
                    date.toString(),
                    test,
                    value,
                    unit,
                    range,
                )) {
                    is Parsed.Ok -> {
                        // A null return means the save succeeded, and any non-null value is a
                        // message to show.
                        val error = service.saveWellbeing(parsed.value)
                        if (error != null) errState.value = error
                        else {
                            // Dismissal happens only on success, so after a failure the sheet
                            // stays open with the entries intact.
                            snack.addActionWithHint("Saved", null, null)
                            onDismiss()
                        }
                    }

                    is Parsed.Err -> errState.value = parsed.message
                }
            },
            modifier = Modifier.fillMaxWidth(),
        )
        Hint(
            "Ranges differ between labs, so the printed range is kept with the value. " +
                "This screen does not judge the result. Discuss it with your clinician.",
        )
    }
}
