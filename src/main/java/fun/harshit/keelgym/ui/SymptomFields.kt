/*
 * Builds the column of edit fields for a side-effect draft held in one MutableState. In order, it
 * shows a symptom text field, a row of preset symptom chips, a severity counter and a notes field.
 * Every field reads its value from state.value during composition. Every edit goes through a
 * companion setter that copies the whole SideEffect with one field changed, so the fields never
 * overwrite each other's input. Each setter lambda is remembered with no key and built once for
 * its slot. It captures the state holder this instance was made with. Because the chips and the
 * text field share the same symptom value, picking a chip fills the field. Typing a preset name
 * exactly highlights its chip.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.health.SideEffect
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import app.ui.UiComponents

internal class SymptomFields(
    private val state: MutableState<SideEffect>,
) : Function3<ColumnScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: ColumnScope,
        composer: Composer,
        flags: Int,
    ) {
        if ((flags and 0x11) != 16 || !composer.skipping) {
            val symptom = state.value.symptom
            composer.startReplaceGroup(1972709538)
            var onSymptom = composer.rememberedValue()
            if (onSymptom === Composer.Empty) {
                onSymptom = { value: String -> setSymptom(state, value) }
                composer.updateRememberedValue(onSymptom)
            }
            composer.endReplaceGroup()
            val symptomModifier = Modifier.fillMaxWidth(1f)
            val symptomLabel = "Symptom"
            val symptomSingleLine = true
            UiComponents.LabeledCard(
                symptom,
                onSymptom as (String) -> Unit,
                symptomModifier,
                symptomLabel,
                null,
                null,
                null,
                null,
                symptomSingleLine,
                0,
                0,
                null,
                null,
                null,
                false,
                false,
                false,
                null,
                false,
                false,
                false,
                null,
                composer,
                100666800,
                0,
                0,
                4194032,
            )
            // The chips get their own composable lambda, so they can recompose on their own when
            // the draft changes.
            UiComponents.Tappable(
                null,
                composableLambda(
                    composer,
                    -1106481179,
                    true,
                    SymptomChipsContent(state),
                ),
                composer,
                48,
                1,
            )
            // The counter is limited to 1..5, matching the scale the rating chips and row subtitle
            // use.
            val severity = state.value.severity
            composer.startReplaceGroup(1972720931)
            var onSeverity = composer.rememberedValue()
            if (onSeverity === Composer.Empty) {
                onSeverity = { value: Int -> setSeverity(value, state) }
                composer.updateRememberedValue(onSeverity)
            }
            composer.endReplaceGroup()
            UiComponents.showCounterRow(
                "Severity (1-5)",
                severity,
                onSeverity as (Int) -> Unit,
                null,
                null,
                IntRange(1, 5),
                0,
                composer,
                390,
                88,
            )
            val notes = state.value.notes
            composer.startReplaceGroup(1972723296)
            var onNotes = composer.rememberedValue()
            if (onNotes === Composer.Empty) {
                onNotes = { value: String -> setNotes(state, value) }
                composer.updateRememberedValue(onNotes)
            }
            composer.endReplaceGroup()
            val notesModifier = Modifier.fillMaxWidth(1f)
            val notesLabel = "Notes"
            val notesSingleLine = true
            UiComponents.LabeledCard(
                notes,
                onNotes as (String) -> Unit,
                notesModifier,
                notesLabel,
                null,
                null,
                null,
                null,
                notesSingleLine,
                0,
                0,
                null,
                null,
                null,
                false,
                false,
                false,
                null,
                false,
                false,
                false,
                null,
                composer,
                100666800,
                0,
                0,
                4194032,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    internal companion object {
        fun setSymptom(
            state: MutableState<SideEffect>,
            symptom: String,
        ) {
            state.value = state.value.copy(symptom = symptom)
        }

        fun setNotes(
            state: MutableState<SideEffect>,
            notes: String,
        ) {
            state.value = state.value.copy(notes = notes)
        }

        fun setSeverity(
            severity: Int,
            state: MutableState<SideEffect>,
        ) {
            // The value is stored as the counter gives it; nothing here clamps it to 1..5.
            state.value = state.value.copy(severity = severity)
        }
    }
}
