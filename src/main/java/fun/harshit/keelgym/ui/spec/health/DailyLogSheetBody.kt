/*
 * Builds the form inside the daily wellbeing log sheet and turns its inputs into a saved event
 * when Save is tapped. Every field reads and writes a state holder passed in from outside, so the
 * caller owns the draft and this class only renders and submits it. On Save, pain drafts are
 * checked first, then all values go to WellbeingLogic.dailyLog, and only an Ok result reaches the
 * service. Any failure is written to errState and keeps the sheet open; only success shows a
 * snackbar and calls onDismiss.
 */
package `fun`.harshit.keelgym.ui.spec.health

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import `fun`.harshit.keelgym.health.spec.Parsed
import `fun`.harshit.keelgym.health.spec.SpecHealthService
import `fun`.harshit.keelgym.health.spec.SpecNum
import `fun`.harshit.keelgym.health.spec.WellbeingLogic
import `fun`.harshit.keelgym.model.PainNote
import `fun`.harshit.keelgym.model.WellbeingEvent
import `fun`.harshit.keelgym.ui.NumField
import app.ui.ActionListener
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents
import java.time.LocalDate

/** Content of the daily log sheet: date, body metrics, energy, soreness, pain, note and save. */
internal class DailyLogSheetBody(
    private val existing: WellbeingEvent?,
    private val soreness: SnapshotStateMap<String, Int>,
    private val service: SpecHealthService,
    private val snack: ActionListener,
    private val onDismiss: () -> Unit,
    private val dateState: MutableState<LocalDate>,
    private val weightState: MutableState<String>,
    private val sleepState: MutableState<String>,
    private val energyState: MutableState<Int?>,
    private val pains: SnapshotStateList<PainDraft>,
    private val limitsState: MutableState<String>,
    private val noteState: MutableState<String>,
    private val errState: MutableState<String?>,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Scrolls vertically so the sections can run taller than the sheet.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm),
        ) {
            // A null existing event means a new log; otherwise the title shows that an entry is
            // being edited.
            SheetTitle(if (existing == null) "Daily log" else "Edit daily log", "Fill in only what you know.")
            // The date button writes the picked day straight back into dateState, which Save later
            // converts to a string.
            DateButton("Date", dateState.value, { dateState.value = it }, Modifier.fillMaxWidth())
            Row(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd)) {
                // Bodyweight and sleep stay as raw text here; they are only parsed inside dailyLog
                // at save time.
                NumField(weightState.value, { weightState.value = it }, Modifier.weight(1f), label = "Bodyweight (kg)")
                NumField(sleepState.value, { sleepState.value = it }, Modifier.weight(1f), label = "Sleep (hours)")
            }
            val typography = ThemeParser.currentTheme().typography
            Text("Energy", color = ThemeParser.currentTheme().labelColor, style = typography.labelStyle)
            UiComponents.ChipRow { DailyEnergyContent(energyState)() }
            // Opens expanded whenever the soreness map already has entries, so a log with one sore
            // area shows it right away.
            UiComponents.expandableSection(
                "Soreness by area",
                subtitle = "Tap to cycle mild, moderate, strong, none.",
                collapsible = true,
                initiallyExpanded = !soreness.isEmpty(),
            ) { SorenessAreasContent(soreness)(this) }
            // Pain drafts and the limitations text are edited in place through the shared list and
            // state.
            UiComponents.expandableSection("Pain or limitations") { DailySheetContent(pains, limitsState)(this) }
            UiComponents.LabeledCard(
                noteState.value,
                { noteState.value = it },
                Modifier.fillMaxWidth(),
                "Note (optional)",
                minLines = 1,
                maxLines = 4,
            )
            // Shows whatever the last Save attempt wrote to errState.
            ErrorLine(errState.value)
            UiComponents.ActionButton(
                "Save",
                {
                    // Each draft becomes a PainNote, with its level passed through
                    // SpecNum.parseInt.
                    val notes = pains.map { PainNote(it.area, SpecNum.parseInt(it.level), it.note) }
                    // A blank level is allowed; anything else has to parse as a whole number.
                    if (pains.any { !it.level.isBlank() && SpecNum.parseInt(it.level) == null }) {
                        errState.value = "Pain is a whole number from 0 to 10."
                        return@ActionButton
                    }
                    // Editing reuses the existing event's id, while a new log asks the service for
                    // a fresh one. The date is passed in LocalDate's ISO text form, and soreness
                    // is copied to a plain map.
                    val parsed = WellbeingLogic.dailyLog(
                        existing?.id ?: service.newWellbeingId(),
                        dateState.value.toString(),
                        weightState.value,
                        sleepState.value,
                        energyState.value,
                        soreness.toMap(),
                        notes,
                        limitsState.value,
                        noteState.value,
                    )
                    // A parse error puts its message in errState and leaves the sheet open for
                    // correction.
                    when (parsed) {
                        is Parsed.Err -> errState.value = parsed.message
                        is Parsed.Ok -> {
                            // A non-null result from saveWellbeing is an error message; null means
                            // the save went through.
                            val saveError = service.saveWellbeing(parsed.value)
                            if (saveError != null) {
                                errState.value = saveError
                            } else {
                                // The snackbar is queued before onDismiss closes the sheet.
                                snack.addActionWithHint("Saved", null, null)
                                onDismiss()
                            }
                        }
                    }
                },
                Modifier.fillMaxWidth(),
            )
        }
    }
}
