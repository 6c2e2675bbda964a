/*
 * Returns a ColumnScope composable that draws a scrollable exercise form in which every input
 * reads from and writes to a state holder owned by the caller, so the draft lives outside this
 * function and the duplicate-name flag arrives already computed. Pressing Save reads all holders
 * once and splits the comma-joined selections into lists. It then builds an Exercise and hands it
 * to Repo.saveExercise, and only after that to onSaved.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import components.ChipGroup
import components.Gap
import components.NumberStepper
import components.PrimaryButton
import components.SectionLabel
import components.SegmentedPicker
import components.SwitchRow
import components.TextInput
import components.tokens

import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Csv
import `fun`.harshit.keelgym.logic.Exercise
import `fun`.harshit.keelgym.logic.Muscles

/** Editor for a new or existing exercise. Saved as a custom exercise. */
internal fun ExerciseEditorContent(
    h: Int,
    initial: Exercise?,
    nameDelegate: MutableState<String>,
    dup: Boolean,
    bwDelegate: MutableState<String>,
    uniDelegate: MutableState<Boolean>,
    restDelegate: MutableIntState,
    notesDelegate: MutableState<String>,
    primaryDelegate: MutableState<String>,
    secondaryDelegate: MutableState<String>,
    equipDelegate: MutableState<String>,
    fieldsDelegate: MutableState<String>,
    onSaved: (Exercise) -> Unit
): @Composable ColumnScope.() -> Unit = {
    Column(
        Modifier.heightIn(max = (h * 0.8f).dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(Gap)
    ) {
        // A null initial means creation, and the same null check later decides whether a fresh id
        // is made.
        Text(if (initial == null) "New exercise" else "Edit exercise", style = tokens.type.title)
        TextInput(
            nameDelegate.value, { nameDelegate.value = it }, Modifier.fillMaxWidth(), "Name",
            singleLine = true,
            isError = dup,
            errorText = if (dup) "An exercise with this name exists" else null
        )
        SectionLabel("Primary muscles")
        // The primary, secondary and track holders are split on commas at Save, while the
        // equipment holder is passed to the Exercise whole.
        ChipGroup(null) { MuscleMultiSelector(Muscles.all, primaryDelegate) }
        SectionLabel("Secondary muscles")
        ChipGroup(null) { MuscleMultiSelector(Muscles.all, secondaryDelegate) }
        SectionLabel("Equipment")
        ChipGroup(null) { MuscleMultiSelector(Muscles.equipment, equipDelegate) }
        SectionLabel("Track")
        ChipGroup(null) { MuscleMultiSelector(Muscles.fields, fieldsDelegate) }
        SectionLabel("Load")
        val options = listOf("none" to "External", "bw" to "Bodyweight", "added" to "BW + added", "assisted" to "Assisted")
        SegmentedPicker(options, bwDelegate.value, { bwDelegate.value = it })
        SwitchRow("Unilateral (left and right)", uniDelegate.value, { uniDelegate.value = it })
        // Rest is in seconds, moving in steps of 15 within 0 to 600, so 90 is six steps up from
        // zero.
        NumberStepper(
            "Rest", restDelegate.intValue, { restDelegate.intValue = it },
            suffix = " s", range = 0..600, step = 15
        )
        TextInput(
            notesDelegate.value, { notesDelegate.value = it }, Modifier.fillMaxWidth(), "Notes (seat height, cues)",
            minLines = 2
        )
        // The new-id suffix is the clock in milliseconds modulo 100000, so it ranges from 0 to
        // 99999; a time ending in 1234567 gives 34567.
        PrimaryButton(
            "Save",
            {
                // Existing exercises keep their id; new ones get one built from the name and the clock.
                val id = initial?.id ?: ("c_" + Csv.slug(nameDelegate.value) + "_" + System.currentTimeMillis() % 100000)
                // Blank pieces are dropped, so an empty holder gives an empty list; with no
                // tracked field chosen the exercise falls back to reps, so "" becomes ["reps"].
                val tracked = fieldsDelegate.value.split(',').filter { !it.isBlank() }
                // The type is cardio only when the equipment string equals "cardio" exactly; any
                // other value, including a joined one such as "cardio,bands", yields strength.
                val exercise = Exercise(
                    id,
                    nameDelegate.value.trim(),
                    primaryDelegate.value.split(',').filter { !it.isBlank() },
                    secondaryDelegate.value.split(',').filter { !it.isBlank() },
                    equipDelegate.value,
                    if (equipDelegate.value == "cardio") "cardio" else "strength",
                    if (tracked.isEmpty()) listOf("reps") else tracked,
                    uniDelegate.value,
                    bwDelegate.value,
                    restDelegate.intValue,
                    notesDelegate.value,
                    true,
                    false,
                    "custom"
                )
                // onSaved runs only after saveExercise returns, and it receives the same Exercise
                // instance.
                Repo.saveExercise(exercise)
                onSaved(exercise)
            },
            Modifier.fillMaxWidth(),
            enabled = !nameDelegate.value.isBlank() && !dup
        )
    }
}
