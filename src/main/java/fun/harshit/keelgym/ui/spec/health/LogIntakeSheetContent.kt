/*
 * Renders a form for logging one intake of a substance and saves it through SpecHealthService. All
 * form state lives in MutableState objects handed in by the caller, so the caller decides how long
 * it lasts, and reading them here makes the sheet recompose when they change. The status and
 * "when" chip classes write into that same shared state. On save, the state is turned into an
 * IntakeInput and passed to logIntake. Success shows a snack and dismisses the sheet, while
 * failure writes the message into the error state that the sheet displays.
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
import `fun`.harshit.keelgym.health.spec.IntakeInput
import `fun`.harshit.keelgym.health.spec.IntakeLogic
import `fun`.harshit.keelgym.health.spec.Parsed
import `fun`.harshit.keelgym.health.spec.SpecHealthService
import `fun`.harshit.keelgym.health.spec.SpecLabels
import `fun`.harshit.keelgym.model.IntakeEvent
import `fun`.harshit.keelgym.model.IntakeStatus
import `fun`.harshit.keelgym.model.Substance
import `fun`.harshit.keelgym.ui.Hint
import `fun`.harshit.keelgym.ui.NumField
import app.ui.ActionListener
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents
import java.time.LocalDate

// Body of the log intake sheet: status chips, then amount and time for a taken
// dose, an optional note and the save button.
internal class LogIntakeSheetContent(
    private val substance: Substance,
    private val service: SpecHealthService,
    private val snack: ActionListener,
    private val onDismiss: () -> Unit,
    private val statusDelegate: MutableState<IntakeStatus>,
    private val errDelegate: MutableState<String?>,
    private val amountDelegate: MutableState<String>,
    private val unitDelegate: MutableState<String?>,
    private val earlierDelegate: MutableState<Boolean>,
    private val dateDelegate: MutableState<LocalDate>,
    private val timeDelegate: MutableState<String>,
    private val noteDelegate: MutableState<String>,
) {
    /**
     * Which fields appear depends on the current status and on the "earlier" flag, both read from
     * state on each recomposition.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The scroll state is remembered, so the position survives recomposition while fields
        // appear and disappear.
        Column(
            Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm),
        ) {
            SheetTitle("Log intake: ${substance.name}", "Record only what actually happened.")

            // Selecting a status clears any shown error.
            UiComponents.ChipRow { LogIntakeStatusChips(statusDelegate, errDelegate)() }

            // --- While taking: a dose amount and when it was taken -----------

            if (statusDelegate.value == IntakeStatus.TAKEN) {
                // The amount stays as the typed string and reaches IntakeInput unchanged in save.
                NumField(
                    amountDelegate.value,
                    { amountDelegate.value = it },
                    Modifier.fillMaxWidth(),
                    label = "Amount (optional)",
                    hint = "Leave empty if you do not know. Nothing is filled in for you.",
                )
                // The unit is nullable and is passed through to IntakeInput as it stands.
                UnitChips(unitDelegate.value, { unitDelegate.value = it })
                Text(
                    "When",
                    color = ThemeParser.currentTheme.labelColor,
                    style = ThemeParser.currentTheme.typography.labelStyle,
                )
                // "Just now" uses the current time; "Earlier" asks for a date and a
                // 24 hour time.
                UiComponents.ChipRow { LogIntakeWhenChips(earlierDelegate)() }
                // Date and time keep their values while hidden, but save uses them only while
                // "earlier" is set.
                if (earlierDelegate.value) {
                    DateButton("Date", dateDelegate.value, { dateDelegate.value = it }, Modifier.fillMaxWidth())
                    // The time is free text; save converts it with IntakeLogic.toEpoch, and a null
                    // result there shows the 14:30 format error.
                    UiComponents.LabeledCard(
                        timeDelegate.value,
                        { timeDelegate.value = it },
                        Modifier.fillMaxWidth(),
                        "Time (24 hour, HH:MM)",
                        singleLine = true,
                    )
                    Hint("Saved as entered now, with the time you give as when it happened.")
                }
            } else {
                // Other statuses store no amount or time.
                // The status label is lowercased to fit mid-sentence in the hint.
                val label = SpecLabels.intake(statusDelegate.value).lowercase()
                Hint("No amount or time is stored for a $label entry.")
            }

            // --- Optional note -----------------------------------------------
            UiComponents.LabeledCard(
                noteDelegate.value,
                { noteDelegate.value = it },
                Modifier.fillMaxWidth(),
                "Note (optional)",
                minLines = 1,
                maxLines = 4,
            )
            // The error shown here is set by save and cleared by picking a status chip.
            ErrorLine(errDelegate.value)

            // The save callback reads the delegates only when pressed, so it saves their values at
            // that time.
            UiComponents.ActionButton("Save", { save() }, Modifier.fillMaxWidth())
            Hint("Logging reported use is not a prescription. Clinical review is appropriate before adding a compound or changing a regimen.")
        }
    }

    /**
     * Builds the timestamp, rejects a taken dose without a valid time, then hands everything to
     * the service. For example, TAKEN with "Earlier" and time "2pm" gives null if toEpoch rejects
     * it, so the service is never called.
     */
    private fun save() {
        // The clock is read once and used only by the "just now" branch.
        val currentTimeMillis = System.currentTimeMillis()
        // Only a taken dose carries a time: now, or the entered date and time.
        val at: Long? = if (statusDelegate.value != IntakeStatus.TAKEN) {
            null
        } else if (!earlierDelegate.value) {
            currentTimeMillis
        } else {
            IntakeLogic.toEpoch(dateDelegate.value, timeDelegate.value)
        }
        // A null is expected for statuses other than TAKEN, so the check is limited to TAKEN.
        // There, only a failed toEpoch can yield null.
        if (statusDelegate.value == IntakeStatus.TAKEN && at == null) {
            errDelegate.value = "Time must look like 14:30."
            return
        }
        val parsed: Parsed<IntakeEvent> = service.logIntake(
            substance.id,
            IntakeInput(
                statusDelegate.value,
                amountDelegate.value,
                unitDelegate.value,
                at,
                noteDelegate.value,
            ),
        )
        // The outcome of logIntake decides whether the sheet closes or stays open with an error.
        when (parsed) {
            is Parsed.Ok -> {
                // The snack is queued before dismissing, and the form state is left untouched for
                // the caller.
                snack.addActionWithHint("Saved", null, null)
                onDismiss.invoke()
            }
            is Parsed.Err -> errDelegate.value = parsed.message
        }
    }
}

// One chip per intake status; picking one clears the error.
private class LogIntakeStatusChips(
    private val statusDelegate: MutableState<IntakeStatus>,
    private val errDelegate: MutableState<String?>,
) {
    @Composable
    operator fun invoke() {
        // Chips follow the declaration order of IntakeStatus.
        for (status in IntakeStatus.values()) {
            // Each click lambda captures its own loop value, so each chip sets its own status.
            UiComponents.drawChip(SpecLabels.intake(status), statusDelegate.value == status, {
                statusDelegate.value = status
                errDelegate.value = null
            })
        }
    }
}

// "Just now" and "Earlier" chips for when a taken dose happened.
private class LogIntakeWhenChips(
    private val earlierDelegate: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // Both chips read one Boolean, so exactly one of them is always selected.
        UiComponents.drawChip("Just now", !earlierDelegate.value, { earlierDelegate.value = false })
        UiComponents.drawChip("Earlier", earlierDelegate.value, { earlierDelegate.value = true })
    }
}
