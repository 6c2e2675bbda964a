/*
 * Shows a bottom sheet that adds one extension to an existing set and saves it through the logging
 * engine. The set is looked up in the session view, and the sheet dismisses itself if the set is
 * not there. The form fields are keyed on setId and kind, so reopening the sheet for another set
 * or kind starts from fresh values. On Add, the kind picks a SetEdit builder that turns the
 * entered text into an edit, which is saved with the revision captured when the sheet opened. A
 * builder error or any save result other than Saved is shown under the fields, and only a Saved
 * result reaches onSaved.
 */
package `fun`.harshit.keelgym.ui.spec.logging

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import app.ui.SpacingTokens
import app.ui.ThemedBottomSheet
import app.ui.UiComponents
import app.ui.themeTokens
import `fun`.harshit.keelgym.logic.spec.logging.Edit
import `fun`.harshit.keelgym.logic.spec.logging.LoadInput
import `fun`.harshit.keelgym.logic.spec.logging.LogResult
import `fun`.harshit.keelgym.logic.spec.logging.LogText
import `fun`.harshit.keelgym.logic.spec.logging.LoggingEngine
import `fun`.harshit.keelgym.logic.spec.logging.SessionView
import `fun`.harshit.keelgym.logic.spec.logging.SetEdit
import `fun`.harshit.keelgym.logic.spec.logging.toResult
import `fun`.harshit.keelgym.model.PartialRange
import `fun`.harshit.keelgym.model.SetRecord

/** Adds one extension of [kind] (partials, drop stage, another movement, failed attempt) to a set. */
@Composable
fun ExtensionSheet(
    kind: ExtKind,
    engine: LoggingEngine,
    view: SessionView,
    setId: String,
    onDismiss: () -> Unit,
    onSaved: (SetRecord) -> Unit,
) {
    // A set missing from the view cannot be extended. LaunchedEffect(Unit) runs onDismiss once
    // when this branch enters composition rather than on every recomposition, and the early return
    // keeps the rest of the sheet from touching a null set.
    val set = view.set(setId)
    if (set == null) {
        LaunchedEffect(Unit) { onDismiss() }
        return
    }
    // The revision this sheet saw when it opened.
    val baseRevision = remember(setId) { engine.revisionOf(setId) }
    // These fields use rememberSaveable keyed on setId and kind, so they survive activity
    // recreation but reset for another set or extension kind. Reps start empty and the range
    // starts as UNKNOWN.
    var repsText by rememberSaveable(setId, kind) { mutableStateOf("") }
    var notRecalled by rememberSaveable(setId, kind) { mutableStateOf(false) }
    var range by rememberSaveable(setId, kind) { mutableStateOf(PartialRange.UNKNOWN) }
    // True means the partials use the set's own weight, and Add then passes null as the load. Only
    // PARTIALS reads this flag.
    var sameLoad by rememberSaveable(setId, kind) { mutableStateOf(true) }
    // Plain remember, unlike its neighbours, so after recreation the load is rebuilt from the last
    // load in the set's segments instead of being restored. That same starting load seeds DROP,
    // MOVEMENT and a PARTIALS entry with its own weight.
    var load by remember(setId, kind) { mutableStateOf(LoadInput.from(SetEdit.lastLoad(set.segments))) }
    // True selects the Kelso shrug preset for MOVEMENT. False asks for a typed movement name.
    var kelso by rememberSaveable(setId, kind) { mutableStateOf(true) }
    var moveName by rememberSaveable(setId, kind) { mutableStateOf("") }
    var partialText by rememberSaveable(setId, kind) { mutableStateOf("") }
    var holdText by rememberSaveable(setId, kind) { mutableStateOf("") }
    // Starts at 1, the lowest of the attempt chips.
    var attempts by rememberSaveable(setId, kind) { mutableIntStateOf(1) }
    // Not keyed, so a message stays until the next Add clears it or the sheet leaves composition.
    var error by remember { mutableStateOf<String?>(null) }

    ThemedBottomSheet(onDismiss) {
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()).fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm),
        ) {
            // The kind's chip text doubles as the sheet title.
            Text(kind.chip, style = UiComponents.getDefaultStyles().title)
            when (kind) {
                ExtKind.PARTIALS -> {
                    // Feedback is null, so no target-range warning appears under the reps here.
                    RepsFields(repsText, notRecalled, { repsText = it }, { notRecalled = it }, null)
                    FieldLabel("Range")
                    UiComponents.ChipRow {
                        // One chip per PartialRange value. The selected one is the range passed to
                        // addPartials.
                        for (r in PartialRange.values()) {
                            UiComponents.drawChip(LogText.rangeName(r), range == r, { range = r })
                        }
                    }
                    UiComponents.showSwitchRow("Same weight as the set", sameLoad, { sameLoad = it })
                    // LoadFields gets no equipment, no set-load message and an empty action, so
                    // its extra button never appears in this sheet.
                    if (!sameLoad) LoadFields(load, { load = it }, null, null, {})
                }
                ExtKind.DROP -> {
                    // A drop stage asks for the new weight first, then the reps at that weight.
                    LoadFields(load, { load = it }, null, null, {})
                    RepsFields(repsText, notRecalled, { repsText = it }, { notRecalled = it }, null)
                }
                ExtKind.MOVEMENT -> {
                    UiComponents.ChipRow {
                        // The two chips act as a single choice, since both write the same kelso
                        // flag.
                        UiComponents.drawChip("Kelso shrug", kelso, { kelso = true })
                        UiComponents.drawChip("Other movement", !kelso, { kelso = false })
                    }
                    if (!kelso) {
                        // The name field appears only for another movement. Its text is kept while
                        // hidden, but Add ignores it when kelso is true.
                        UiComponents.LabeledCard(
                            moveName, { moveName = it }, Modifier.fillMaxWidth(), "Movement",
                            singleLine = true,
                        )
                    }
                    RepsFields(repsText, notRecalled, { repsText = it }, { notRecalled = it }, null)
                    UiComponents.LabeledCard(
                        partialText, { partialText = it }, Modifier.fillMaxWidth(), "Partial reps (optional)",
                        singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    )
                    UiComponents.LabeledCard(
                        holdText, { holdText = it }, Modifier.fillMaxWidth(), "Hold, seconds (optional)",
                        singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    )
                    // The load follows the reps and optional extras for the subsequent movement.
                    LoadFields(load, { load = it }, null, null, {})
                }
                ExtKind.FAILED -> {
                    FieldLabel("Attempts")
                    UiComponents.ChipRow {
                        // The chips limit attempts to 1 through 5.
                        for (n in 1..5) UiComponents.drawChip(n.toString(), attempts == n, { attempts = n })
                    }
                    UiComponents.LabeledCard(
                        holdText, { holdText = it }, Modifier.fillMaxWidth(), "Hold, seconds (optional)",
                        singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    )
                }
            }
            error?.let { Text(it, color = themeTokens().danger, style = UiComponents.getDefaultStyles().body) }
            UiComponents.ActionButton(
                "Add",
                {
                    // Clearing first lets a new error or a successful save replace the previous
                    // message.
                    error = null
                    val edit = when (kind) {
                        // A null load tells addPartials to use the same weight as the set.
                        ExtKind.PARTIALS -> SetEdit.addPartials(set, repsText, notRecalled, range, if (sameLoad) null else load)
                        ExtKind.DROP -> SetEdit.addDropStage(set, load, repsText, notRecalled)
                        // For Kelso, the preset id is the movement id and no display name is sent.
                        // Otherwise the typed name fills both arguments.
                        ExtKind.MOVEMENT -> SetEdit.addSubsequent(
                            set,
                            if (kelso) LogText.KELSO_ID else moveName,
                            if (kelso) null else moveName,
                            repsText, partialText, holdText, notRecalled, load,
                        )
                        ExtKind.FAILED -> SetEdit.addFailedAttempt(set, attempts, holdText)
                    }
                    // There are two stages. Edit.Err comes from parsing the fields, and then the
                    // engine's save result is mapped by toResult. The edit goes to save tagged
                    // "ext" with the revision from when the sheet opened. Only Saved calls
                    // onSaved, and the sheet never calls onDismiss on success, so closing it after
                    // a save is left to the code behind onSaved.
                    when (edit) {
                        is Edit.Err -> error = edit.message
                        is Edit.Ok -> when (val result = engine.save(edit.value, "ext", baseRevision).toResult()) {
                            is LogResult.Saved -> onSaved(result.set)
                            is LogResult.Invalid -> error = result.message
                            is LogResult.Conflict -> error = result.message
                            is LogResult.Failed -> error = result.message
                        }
                    }
                },
                Modifier.fillMaxWidth().padding(top = SpacingTokens.spacingXl),
            )
        }
    }
}
