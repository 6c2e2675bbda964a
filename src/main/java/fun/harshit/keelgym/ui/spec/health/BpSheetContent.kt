/*
 * Renders a scrollable sheet for entering or editing one blood-pressure reading and saving it
 * through SpecHealthService. Every field value lives in a MutableState handed in by the caller, so
 * the sheet keeps no state of its own and the caller decides prefill and reset. On Save the raw
 * strings are checked by WellbeingLogic.bloodPressure. A validation message or a failed save lands
 * in errorState, while success posts a Saved snack and then calls onDismiss.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.ActionListener
import app.ui.SpacingTokens
import app.ui.UiComponents
import `fun`.harshit.keelgym.health.spec.Parsed
import `fun`.harshit.keelgym.health.spec.SpecHealthService
import `fun`.harshit.keelgym.health.spec.WellbeingLogic
import `fun`.harshit.keelgym.model.WellbeingEvent
import `fun`.harshit.keelgym.ui.Hint
import `fun`.harshit.keelgym.ui.NumField
import java.time.LocalDate

/**
 * existing is null for a new reading; when it is set, its id is reused so Save writes over that
 * event rather than adding one.
 */
internal class BpSheetContent(
    private val existing: WellbeingEvent?,
    private val service: SpecHealthService,
    private val snack: ActionListener,
    private val onDismiss: () -> Unit,
    private val dateState: MutableState<LocalDate>,
    private val systolicState: MutableState<String>,
    private val diastolicState: MutableState<String>,
    private val conditionsState: MutableState<String>,
    private val errorState: MutableState<String?>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The column holds the whole sheet.
        Column(
            Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm),
        ) {
            // Only the title tells add and edit apart; the fields show whatever the caller put in
            // their states.
            SheetTitle(
                if (existing == null) "Blood pressure" else "Edit blood pressure",
                "One reading with the conditions it was taken in.",
            )

            DateButton("Date", dateState.value, { dateState.value = it }, Modifier.fillMaxWidth())

            // The systolic and diastolic fields sit side by side.
            Row(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd), verticalAlignment = Alignment.Top) {
                // Both numbers stay as text here, so bad input is caught only when Save runs.
                NumField(systolicState.value, { systolicState.value = it }, Modifier.weight(1.0F, true), label = "Systolic", decimal = false)
                NumField(diastolicState.value, { diastolicState.value = it }, Modifier.weight(1.0F, true), label = "Diastolic", decimal = false)
            }

            UiComponents.LabeledCard(
                conditionsState.value,
                { conditionsState.value = it },
                Modifier.fillMaxWidth(),
                "Conditions (optional)",
                "for example seated, rested, left arm, morning",
                minLines = 1,
                maxLines = 3,
            )
            // Shows the message that the last failed Save put in errorState.
            ErrorLine(errorState.value)

            UiComponents.ActionButton(
                "Save",
                // Field states are read when Save is clicked, not captured. Raw strings go to
                // WellbeingLogic.bloodPressure, which does all parsing and validation. The date is
                // passed in ISO-8601 form, yyyy-MM-dd.
                {
                    // A new reading asks the service for a fresh id on each press of Save, before
                    // validation runs.
                    val parsed = WellbeingLogic.bloodPressure(
                        existing?.id ?: service.newWellbeingId(),
                        dateState.value.toString(),
                        systolicState.value,
                        diastolicState.value,
                        conditionsState.value,
                    )
                    when (parsed) {
                        is Parsed.Err -> {
                            errorState.value = parsed.message
                        }
                        is Parsed.Ok -> {
                            // saveWellbeing returns null when the save worked and an error message
                            // otherwise, and that message is shown like a validation error.
                            val error = service.saveWellbeing(parsed.value)
                            if (error != null) {
                                errorState.value = error
                            } else {
                                snack.addActionWithHint("Saved", null, null)
                                // The sheet closes only after a successful save, so a failed one
                                // leaves it open with the input intact.
                                onDismiss()
                            }
                        }
                    }
                },
                Modifier.fillMaxWidth(),
            )
            Hint("A reading is logged as it is. This screen does not interpret it.")
        }
    }
}
