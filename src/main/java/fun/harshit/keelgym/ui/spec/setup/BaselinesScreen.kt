/*
 * Shows the starting numbers the user reported for each exercise of the active program, and lets
 * the user add one through a bottom sheet. BaselinesScreen waits until ModelRepo is ready, then
 * takes one BaselineData snapshot of program version, baselines, equipment and sets. It passes
 * that snapshot to every ExerciseBaselineCard and to AddBaselineSheet. Each card filters the
 * snapshot for its own exercise and derives a checklist of numbers still needed. The sheet edits a
 * BaselineDraft, rebuilds a candidate on every change, and writes to the store only when the
 * builder yields a value, closing itself on success.
 */
package `fun`.harshit.keelgym.ui.spec.setup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import `fun`.harshit.keelgym.data.ModelRepo
import `fun`.harshit.keelgym.logic.spec.setup.BaselineBuilder
import `fun`.harshit.keelgym.logic.spec.setup.BaselineDraft
import `fun`.harshit.keelgym.logic.spec.setup.BaselineView
import `fun`.harshit.keelgym.logic.spec.setup.NumbersNeeded
import `fun`.harshit.keelgym.logic.spec.setup.SetupText
import `fun`.harshit.keelgym.model.LoadBasis
import `fun`.harshit.keelgym.model.Opts
import `fun`.harshit.keelgym.model.Outcome
import `fun`.harshit.keelgym.ui.NumField
import `fun`.harshit.keelgym.ui.Page
import app.ui.UiComponents.ActionButton
import app.ui.AppIcons.add as AddIcon
import app.ui.ButtonVariant as ButtonKind
import app.ui.UiComponents.ChipRow as ChipFlow
import app.ui.AppIcons.collapse as CollapseIcon
import app.ui.AppIcons.expand as ExpandIcon
import app.ui.UiComponents.showIndicator
import app.ui.UiComponents.ActionButton as KeelButton
import app.ui.UiComponents.LabeledCard as KeelTextField
import app.ui.ComposeStyles
import app.ui.Sizes
import app.ui.UiComponents.ContentBox as Panel
import app.ui.UiComponents.DivisionLine as Rule
import app.ui.UiComponents.drawChip as SelectChip
import app.ui.ThemedBottomSheet as Sheet
import app.ui.UiComponents.Pill as Tag
import app.ui.UiComponents.showSwitchRow as ToggleRow
import app.ui.pressable
import app.ui.SpacingTokens.spacingMd as spaceMd
import app.ui.SpacingTokens.spacingSm as spaceSm
import app.ui.SpacingTokens.spacingXs as spaceXs
import app.ui.ThemeParser.currentTheme as tokens
import java.util.UUID

@Composable
fun BaselinesScreen(onBack: () -> Unit) {
    // rev and ready are read on every composition because they are the keys for rebuilding data;
    // store is only used inside that rebuild.
    val rev = ModelRepo.rev
    val ready = ModelRepo.ready
    val store = ModelRepo.store
    // Rebuilt whenever the model revision or readiness changes; null until the model is ready.
    val data = remember(rev, ready) {
        if (!ready) {
            null
        } else {
            // When no version is active, a fixed program version id is used instead; whatever
            // comes back goes into BaselineData unchanged.
            val version = store.activeProgramVersion() ?: store.programVersion("jordan-ppla@v1")
            BaselineData(version, store.baselines(), store.equipment(), store.sets())
        }
    }
    // This flag uses plain remember, so an open sheet is not restored after recreation, unlike
    // each card's checklist flag further down.
    var adding by remember { mutableStateOf(false) }
    Page(
        "Baselines",
        onBack = onBack,
        actions = {
            ActionButton("Report a baseline", { adding = true }, enabled = data != null, icon = AddIcon)
        },
    ) {
        item { Note("Starting numbers you reported, by exercise.") }
        // Returning from the Page content lambda stops emitting items after the loading note, so
        // no cards are built until data exists.
        if (data == null) {
            item { Note("Loading…") }
            return@Page
        }
        // With no exercises, the header note and this message are the only items, because the loop
        // below emits nothing.
        if (data.exerciseIds.isEmpty()) {
            item { Note("No exercises in the program.") }
        }
        for (id in data.exerciseIds) {
            // Each item is keyed by its exercise id, so a card keeps its remembered state when the
            // order of exerciseIds changes.
            item(key = "bl-$id") { ExerciseBaselineCard(id, data) }
        }
    }
    // The sheet is composed only while data exists, so AddBaselineSheet always gets a loaded
    // BaselineData.
    if (adding && data != null) {
        AddBaselineSheet(data, onDismiss = { adding = false })
    }
}

@Composable
private fun ExerciseBaselineCard(id: String, data: BaselineData) {
    // This is recomputed only when the id or the snapshot changes. It keeps this exercise's
    // baselines in the natural order of their ids, so rows keep a stable order between snapshots.
    val rows = remember(id, data) {
        data.baselines
            .filter { it.exerciseId == id }
            .sortedWith { a, b -> compareValues(a.id, b.id) }
            .map { BaselineView.row(it) }
    }
    // The prescription lookup can be null when the exercise has none, and that null is passed
    // straight to the checklist builder alongside all baselines, equipment and sets.
    val checklist = remember(id, data) {
        NumbersNeeded.checklist(id, data.prescriptions[id], data.baselines, data.equipment, data.sets)
    }
    // The header compares this count with the checklist size: for example, 2 of 5 items unknown
    // shows "2 of 5 to record" in the warn colour, and 0 shows "All recorded" in the good colour.
    val needed = NumbersNeeded.neededCount(checklist)
    val pending = data.pending[id]
    // The save key includes the exercise id, so each card's expand state is restored separately.
    var open by rememberSaveable("need-$id") { mutableStateOf(false) }
    Panel {
        Row(
            horizontalArrangement = Arrangement.spacedBy(spaceSm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(data.nameOf(id), Modifier.weight(1f), color = tokens.ink, style = tokens.type.heading)
            // The pending reason is shown in exactly one place: inside the empty-state note when
            // there are no rows, or after the rows otherwise.
            if (pending != null) {
                Tag("Pending", color = tokens.warn)
            }
        }
        if (rows.isEmpty()) {
            // When nothing is pending, the elvis adds nothing, so only the first sentence remains.
            Note("No reported numbers. " + (pending?.reason ?: ""), Modifier.padding(top = spaceXs))
        }
        for (row in rows) {
            Column(Modifier.fillMaxWidth().padding(top = spaceSm)) {
                // Approximate rows get a leading "About ", so a loads value of "40" reads "About
                // 40".
                Text(
                    (if (row.approximate) "About " else "") + row.loads,
                    color = tokens.ink,
                    style = tokens.type.body,
                )
                // listOfNotNull drops any missing part and joins the rest with a middle dot, so a
                // row with reps "8", no sets and a kind label reads "8 · label".
                Note(listOfNotNull(row.reps, row.sets, row.kindLabel).joinToString(" \u00b7 "))
                val uncertainty = row.uncertainty
                if (uncertainty != null) {
                    Note(uncertainty, color = tokens.warn)
                }
                // Notes made only of whitespace count as blank and are skipped.
                if (!row.notes.isBlank()) {
                    Note(row.notes)
                }
                Text("Reported, not a session", color = tokens.muted, style = tokens.type.caption)
            }
        }
        if (rows.isNotEmpty() && pending != null) {
            Note(pending.reason, Modifier.padding(top = spaceSm), tokens.warn)
        }
        Rule(Modifier.padding(vertical = spaceSm), 0f)
        // The whole row toggles the checklist, and heightIn keeps its tap area at least the
        // minimum touch size.
        Row(
            Modifier
                .fillMaxWidth()
                .pressable(onClick = { open = !open }, role = Role.Button)
                .heightIn(min = Sizes.minTouchTarget),
            horizontalArrangement = Arrangement.spacedBy(spaceSm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("Numbers needed", Modifier.weight(1f), color = tokens.ink, style = tokens.type.label)
            Text(
                if (needed == 0) "All recorded" else "$needed of ${checklist.size} to record",
                color = if (needed == 0) tokens.good else tokens.warn,
                style = tokens.type.caption,
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                showIndicator(if (open) CollapseIcon else ExpandIcon, null, tint = tokens.muted)
                Text(if (open) "Hide checklist" else "Show checklist", color = tokens.muted)
            }
        }
        // The checklist lines and the rep-target reminder appear only while the card is expanded.
        if (open) {
            for (item in checklist) {
                MarkLine(item.known, item.key.label, item.detail)
            }
            Note(
                "A 6-8 target is not a limit: if nine reps happen, record nine.",
                Modifier.padding(top = spaceXs),
            )
        }
    }
}

@Composable
private fun AddBaselineSheet(data: BaselineData, onDismiss: () -> Unit) {
    val scope = rememberCoroutineScope()
    val snack = ComposeStyles.defaultStyle.current
    // The draft starts with the first exercise selected when the program has one.
    var draft by remember { mutableStateOf(BaselineDraft(exerciseId = data.exerciseIds.firstOrNull() ?: "")) }
    var showErrors by remember { mutableStateOf(false) }
    var failure by remember { mutableStateOf<String?>(null) }
    // One id per opened sheet, so a repeated save is recognised as the same request.
    val requestId = remember { UUID.randomUUID().toString() }
    // The build reruns only when draft changes. Because the id embeds requestId, every rebuild in
    // one sheet yields the same baseline id. The label is always overwritten with the selected
    // exercise's display name.
    val built = remember(draft) {
        BaselineBuilder.build("baseline:user:$requestId", draft.copy(label = data.nameOf(draft.exerciseId)))
    }
    // This fixed order sets the order of the basis chips.
    val choices = listOf(
        LoadBasis.MACHINE_STACK,
        LoadBasis.CABLE_STACK,
        LoadBasis.PER_HAND,
        LoadBasis.TOTAL_BARBELL,
        LoadBasis.PLATE_LOADED_TOTAL,
        LoadBasis.OTHER,
        LoadBasis.UNKNOWN,
    )
    Sheet(onDismiss) {
        Column(
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(spaceMd),
        ) {
            Text("Report a baseline", color = tokens.ink, style = tokens.type.title)
            Note("These are numbers you told me, without dates or per-set counts. They are never counted as workouts, personal records, streaks or volume.")
            Column {
                Text("Exercise", Modifier.padding(bottom = spaceXs), color = tokens.muted, style = tokens.type.label)
                ChipFlow(null) {
                    for (id in data.exerciseIds) {
                        // Tapping a chip replaces the draft with a copy, which changes the
                        // remember key and rebuilds built.
                        SelectChip(data.nameOf(id), draft.exerciseId == id, { draft = draft.copy(exerciseId = id) })
                    }
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(spaceSm)) {
                NumField(draft.loadText, { draft = draft.copy(loadText = it) }, Modifier.weight(1f), "not known", "Load (kg)")
                NumField(draft.loadText2, { draft = draft.copy(loadText2 = it) }, Modifier.weight(1f), "optional", "Top of range (kg)")
            }
            Column {
                Text("How the load is counted", Modifier.padding(bottom = spaceXs), color = tokens.muted, style = tokens.type.label)
                ChipFlow(null) {
                    for (basis in choices) {
                        // Chip text comes from SetupText, and the chip shows as selected when its
                        // basis equals the draft's basis.
                        SelectChip(SetupText.basisText(basis), draft.basis == basis, { draft = draft.copy(basis = basis) })
                    }
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(spaceSm)) {
                NumField(draft.repsMinText, { draft = draft.copy(repsMinText = it) }, Modifier.weight(1f), "not known", "Full reps from", false)
                NumField(draft.repsMaxText, { draft = draft.copy(repsMaxText = it) }, Modifier.weight(1f), "same", "to", false)
                NumField(draft.setsText, { draft = draft.copy(setsText = it) }, Modifier.weight(1f), "not known", "Sets", false)
            }
            ToggleRow("Numbers are per side", draft.perSide, { draft = draft.copy(perSide = it) })
            ToggleRow("Approximate", draft.approximate, { draft = draft.copy(approximate = it) })
            KeelTextField(
                draft.uncertainty,
                { draft = draft.copy(uncertainty = it) },
                Modifier.fillMaxWidth(),
                "What is uncertain",
                "for example sled convention unknown",
                minLines = 2,
            )
            KeelTextField(
                draft.notes,
                { draft = draft.copy(notes = it) },
                Modifier.fillMaxWidth(),
                "Notes",
                minLines = 2,
            )
            // Warnings are always visible while editing; errors are held back until the first save
            // attempt.
            for (warning in built.warnings) {
                Note(warning)
            }
            // Errors only show once a save was attempted.
            if (showErrors) {
                for (error in built.errors) {
                    Note(error, color = tokens.bad)
                }
            }
            // Copying into a local val lets the null check smart-cast, which the delegated var
            // does not allow.
            val failureText = failure
            if (failureText != null) {
                Note(failureText, color = tokens.bad)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(spaceSm)) {
                KeelButton("Cancel", onDismiss, Modifier.weight(1f), ButtonKind.Ghost)
                KeelButton(
                    "Save",
                    {
                        // A null value means the builder rejected the draft, so the tap only turns
                        // on error display and writes nothing.
                        val value = built.value
                        if (value == null) {
                            showErrors = true
                        } else {
                            // The first lambda performs the save; the second receives its Outcome
                            // and updates the sheet.
                            scope.io({
                                // The sheet's requestId is passed again on every tap, so a retry
                                // after a failure sends the same request id. The observation is
                                // marked as reported by its provenance.
                                ModelRepo.store.saveBaselines(listOf(value), Opts(requestId))
                            }) { outcome ->
                                if (outcome is Outcome.Fail) {
                                    // The failure message stays visible during any retry until a
                                    // later failure replaces it or a success closes the sheet.
                                    failure = outcome.error.friendly()
                                } else {
                                    // The confirmation goes through the snack style taken from the
                                    // composition, before the sheet closes.
                                    snack.addActionWithHint("Baseline saved as reported, not a session", null, null)
                                    // Dismissing sets adding to false in BaselinesScreen, which
                                    // removes this sheet from composition. Reopening it therefore
                                    // creates a fresh draft and a new requestId.
                                    onDismiss()
                                }
                            }
                        }
                    },
                    Modifier.weight(1f),
                )
            }
        }
    }
}
