/*
 * Lists the recorded machines and the machines suggested by the program, and opens a bottom-sheet
 * editor to add or change one. Both lists are read from the store again when the repository
 * revision or ready flag changes. Tapping the add action, a row or a suggestion sets an EditTarget
 * that holds the existing record, if there is one, and a draft. EquipmentEditor edits its own copy
 * of that draft and passes a built Equipment to save, which writes through the store in the
 * coroutine scope and then either closes the sheet or shows an error. The screen and the editor
 * share saveError, and it is cleared each time the editor opens.
 */
package `fun`.harshit.keelgym.ui.spec.setup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.AppIcons
import app.ui.UiComponents.ActionButton
import app.ui.AppIcons.add as AddIcon
import app.ui.ButtonVariant as ButtonStyle
import app.ui.UiComponents.drawChip as Chip
import app.ui.UiComponents.ChipRow
import app.ui.UiComponents.LabeledCard as Field
import app.ui.SpacingTokens.spacingMd as Gap
import app.ui.SpacingTokens.spacingLg as GapLarge
import app.ui.SpacingTokens.spacingSm as GapSmall
import app.ui.UiComponents.showPanel as IconAction
import app.ui.ThemeParser.currentTheme as Keel
import app.ui.UiComponents.showSettingRow as ListRow
import app.ui.UiComponents.showIndicator
import app.ui.ComposeStyles
import app.ui.UiComponents.Pill
import app.ui.AppIcons.remove as RemoveIcon
import app.ui.UiComponents.expandableSection as Section
import app.ui.ThemedBottomSheet as Sheet
import app.ui.UiComponents.showSwitchRow as SwitchRow
import `fun`.harshit.keelgym.data.ModelRepo
import `fun`.harshit.keelgym.logic.spec.setup.EquipmentDraft
import `fun`.harshit.keelgym.logic.spec.setup.EquipmentLogic
import `fun`.harshit.keelgym.logic.spec.setup.SetupText
import `fun`.harshit.keelgym.model.Equipment
import `fun`.harshit.keelgym.model.LoadBasis
import `fun`.harshit.keelgym.model.Opts
import `fun`.harshit.keelgym.model.Outcome
import `fun`.harshit.keelgym.ui.NumField
import `fun`.harshit.keelgym.ui.Page
import java.util.UUID

/**
 * The load basis chips appear in this order, and only these values can be picked in the editor.
 */
private val basisChoices = listOf(
    LoadBasis.MACHINE_STACK,
    LoadBasis.CABLE_STACK,
    LoadBasis.PER_HAND,
    LoadBasis.TOTAL_BARBELL,
    LoadBasis.PLATE_LOADED_TOTAL,
    LoadBasis.BODYWEIGHT,
    LoadBasis.ASSISTED,
    LoadBasis.OTHER,
    LoadBasis.UNKNOWN
)

@Composable
fun EquipmentScreen(onBack: () -> Unit) {
    val rev = ModelRepo.rev
    val ready = ModelRepo.ready
    val store = ModelRepo.store
    // Keying on rev and ready means the store is read again only after a revision bump or a change
    // in readiness, and it is not read at all before ready. Sorting uses lowercased names, so
    // "bench" and "Bench" sort together whatever their case.
    val equipment = remember(rev, ready) {
        if (ready) store.equipment().sortedBy { it.name.lowercase() } else emptyList()
    }
    val suggestions = remember(rev, ready) {
        if (ready) {
            // When no program version is active, a fixed version id is used instead, and the
            // sorted equipment list is passed in with it.
            EquipmentLogic.suggestions(store.activeProgramVersion() ?: store.programVersion("jordan-ppla@v1"), equipment)
        } else {
            emptyList()
        }
    }
    val scope = rememberCoroutineScope()
    val notice = ComposeStyles.defaultStyle.current
    // A null value keeps the sheet closed, and any non-null target opens the editor for that
    // target.
    var editing by remember { mutableStateOf<EditTarget?>(null) }
    var saveError by remember { mutableStateOf<String?>(null) }
    Page(
        "Equipment",
        onBack = onBack,
        actions = {
            IconAction(
                {
                    saveError = null
                    // A target with no existing record and an empty draft makes save treat the
                    // result as a new machine.
                    editing = EditTarget(null, EquipmentDraft())
                },
                "Add a machine",
                icon = AddIcon
            )
        }
    ) {
        item { Note("Machine settings are optional advice.") }
        item { Note("Keel records them honestly and can record a replacement without deleting the old entry from logged history.") }
        // The empty message waits for readiness, so a store that is still loading does not claim
        // there are no machines.
        if (ModelRepo.ready && equipment.isEmpty()) {
            item { Note("No strength machine has been recorded yet.") }
        }
        for (e in equipment) {
            // Keying each item by id keeps an item's state with its record when the sorted order
            // shifts.
            item(key = e.id) {
                // The pill shows how many fields are unconfirmed, so two unknowns show as "2 to
                // confirm". With no unknowns there is no pill.
                val trailing: (@Composable () -> Unit)? = if (e.unknowns.isNotEmpty()) {
                    { Pill("${e.unknowns.size} to confirm", color = Keel.warning) }
                } else {
                    null
                }
                ListRow(
                    e.name,
                    subtitle = equipmentSubtitle(e),
                    trailing = {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // When trailing is null, nothing is drawn here and only the chevron
                            // shows.
                            trailing?.invoke()
                            showIndicator(AppIcons.chevronRight, null)
                        }
                    },
                    onClick = {
                        saveError = null
                        editing = EditTarget(e, EquipmentDraft.from(e))
                    }
                )
            }
        }
        if (suggestions.isNotEmpty()) {
            item {
                Section("Machines to confirm", subtitle = "From your program. Tap one to fill in what you know.") {
                    suggestions.forEach { suggestion ->
                        val first = suggestion.draft.settings.firstOrNull()
                        // The subtitle uses the first setting pair: ("Seat", "4") shows "Seat: 4".
                        // A draft with no settings shows "Details to confirm".
                        ListRow(
                            suggestion.draft.name,
                            subtitle = first?.let { "${it.first}: ${it.second}" } ?: "Details to confirm",
                            // Suggestions are pre-filled drafts, never records.
                            onClick = {
                                saveError = null
                                editing = EditTarget(null, suggestion.draft)
                            },
                            trailing = { showIndicator(AppIcons.chevronRight, null) }
                        )
                    }
                }
            }
        }
    }

    editing?.let { target ->
        val openedRevision = remember(target) {
            target.existing?.let { store.core.get("equipment", it.id)?.revision }
        }
        fun save(equipmentToSave: Equipment) {
            scope.io({
                // Only new machines are checked for an id that already exists. When one does, the
                // block returns null and writes nothing.
                if (
                    target.existing == null && store.equipment(equipmentToSave.id) != null
                ) {
                    null
                } else {
                    // An edit sends the revision read when the editor opened, so the store can check
                    // it against the record being replaced. A new machine sends no expected revision.
                    // Each call makes a fresh idempotency key.
                    store.saveEquipment(
                        equipmentToSave,
                        Opts(
                            requestId = UUID.randomUUID().toString(),
                            expectedRevision = if (target.existing == null) null else openedRevision
                        )
                    )
                }
            }) { outcome ->
                when {
                    // A null outcome can only come from the duplicate check above, so it gets the
                    // duplicate message. The sheet stays open.
                    outcome == null -> saveError =
                        "A machine with this name already exists. Open it from the list instead."
                    // On failure the sheet stays open with the draft as it was, so the user can
                    // change it and save again.
                    outcome is Outcome.Fail -> saveError = outcome.error.friendly()
                    else -> {
                        // Only a successful write closes the sheet, clears the error and posts the
                        // saved notice.
                        editing = null
                        saveError = null
                        notice.addActionWithHint("Saved ${equipmentToSave.name}", null, null)
                    }
                }
            }
        }
        // saveError is passed in as error, so a failed save appears inside the editor and does not
        // replace it.
        EquipmentEditor(
            initial = target.draft,
            existing = target.existing,
            error = saveError,
            onDismiss = { editing = null },
            onSave = { save(it) }
        )
    }
}

@Composable
private fun EquipmentEditor(
    initial: EquipmentDraft,
    existing: Equipment?,
    error: String?,
    onDismiss: () -> Unit,
    onSave: (Equipment) -> Unit
) {
    // initial is read only when the editor enters composition. After that, every edit replaces d
    // with a modified copy.
    var d by remember { mutableStateOf(initial) }
    // The trial stack value is kept apart from the draft, so it is never saved.
    var tryKg by remember { mutableStateOf("") }
    // Errors stay hidden while typing and appear only after a Save attempt that produced no value.
    var showErrors by remember { mutableStateOf(false) }
    // Each change to the draft runs build again. Its value, warnings and errors drive the preview,
    // the notes and the Save button.
    val built = remember(d) { EquipmentLogic.build(d, existing) }
    Sheet(onDismiss) {
        Column(
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(GapLarge)
        ) {
            Text(if (existing == null) "Add a machine" else "Edit machine", color = Keel.ink, style = Keel.type.title)
            Field(d.name, { d = d.copy(name = it) }, Modifier.fillMaxWidth(), "Name", singleLine = true)
            Field(d.gym, { d = d.copy(gym = it) }, Modifier.fillMaxWidth(), "Gym", singleLine = true)
            Row(horizontalArrangement = Arrangement.spacedBy(Gap)) {
                Field(
                    d.manufacturer,
                    { d = d.copy(manufacturer = it) },
                    Modifier.weight(1f),
                    "Maker",
                    "not known",
                    singleLine = true
                )
                Field(d.model, { d = d.copy(model = it) }, Modifier.weight(1f), "Model", "not known", singleLine = true)
            }
            Column {
                Text(
                    "How the load is counted",
                    Modifier.padding(bottom = GapSmall),
                    color = Keel.muted,
                    style = Keel.type.label
                )
                ChipRow(null) {
                    basisChoices.forEach { basis ->
                        Chip(SetupText.basisText(basis), d.basis == basis, { d = d.copy(basis = basis) })
                    }
                }
            }
            // Only stack machines have a pulley ratio to check and a stack setting to try.
            if (d.basis == LoadBasis.CABLE_STACK || d.basis == LoadBasis.MACHINE_STACK) {
                SwitchRow(
                    "Pulley ratio verified",
                    d.ratioVerified,
                    { d = d.copy(ratioVerified = it) },
                    contentDescription = "Leave off until you have checked it. Without a verified ratio only the raw stack number is shown."
                )
                if (d.ratioVerified) {
                    Field(
                        d.ratioText,
                        { d = d.copy(ratioText = it) },
                        Modifier.fillMaxWidth(),
                        "Stack to handle ratio",
                        "for example 2:1",
                        singleLine = true
                    )
                }
                NumField(tryKg, { tryKg = it }, Modifier.fillMaxWidth(), "for example 80", "Try a stack setting (kg)")
                // If the draft does not build, a minimal Equipment with id "preview", the draft
                // name or "preview" when blank, and the chosen basis lets stackLine still give a
                // line.
                val preview = built.value ?: Equipment(
                    id = "preview",
                    name = d.name.ifBlank { "preview" },
                    loadBasis = d.basis
                )
                // Surrounding spaces are trimmed and a decimal comma is accepted, so " 72,5 "
                // becomes 72.5. Text that does not parse shows no line.
                tryKg.trim().replace(',', '.').toDoubleOrNull()?.let { kg ->
                    Note(EquipmentLogic.stackLine(kg, preview))
                }
            }
            Column(verticalArrangement = Arrangement.spacedBy(Gap)) {
                Text("Settings", color = Keel.muted, style = Keel.type.label)
                // Settings are an ordered list of key-value pairs, and rows are edited by index.
                d.settings.forEachIndexed { i, (key, value) ->
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(Gap)
                    ) {
                        // Editing the key replaces pair i with the new key and keeps its value.
                        // The value field below does the reverse.
                        Field(
                            key,
                            { newKey -> d = d.copy(settings = d.settings.toMutableList().apply { set(i, newKey to value) }) },
                            Modifier.weight(1f),
                            placeholderText = "Setting",
                            singleLine = true
                        )
                        Field(
                            value,
                            { newValue -> d = d.copy(settings = d.settings.toMutableList().apply { set(i, key to newValue) }) },
                            Modifier.weight(1.4f),
                            placeholderText = "Value",
                            singleLine = true
                        )
                        // Removing filters out index i, so the rows after it move up by one.
                        IconAction(
                            { d = d.copy(settings = d.settings.filterIndexed { j, _ -> j != i }) },
                            "Remove setting",
                            icon = RemoveIcon
                        )
                    }
                }
                // A new row starts as an empty pair at the end of the list.
                ActionButton(
                    "Add a setting",
                    { d = d.copy(settings = d.settings + ("" to "")) },
                    variant = ButtonStyle.Tonal,
                    icon = AddIcon
                )
            }
            Field(
                d.unknownsText,
                { d = d.copy(unknownsText = it) },
                Modifier.fillMaxWidth(),
                "Still to confirm",
                "for example attachment, exact angle",
                minLines = 2
            )
            Field(d.notes, { d = d.copy(notes = it) }, Modifier.fillMaxWidth(), "Notes", minLines = 2)
            // Warnings always show, because they do not block saving.
            built.warnings.forEach { Note(it) }
            if (showErrors) {
                built.errors.forEach { Note(it, color = Keel.danger) }
            }
            // This is the error from the screen's save, such as a duplicate name or a store
            // failure.
            if (error != null) {
                Note(error, color = Keel.danger)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(Gap)) {
                ActionButton("Cancel", onDismiss, Modifier.weight(1f), ButtonStyle.Ghost)
                ActionButton(
                    "Save",
                    {
                        // onSave is called only with a built value. Otherwise the build errors are
                        // shown and nothing is sent.
                        val value = built.value
                        if (value != null) {
                            onSave(value)
                        } else {
                            showErrors = true
                        }
                    },
                    Modifier.weight(1f)
                )
            }
        }
    }
}

/**
 * The parts are joined with a middle dot: first the identity, then the basis text, then the ratio
 * status for stack machines only, then each setting as "key: value".
 */
private fun equipmentSubtitle(equipment: Equipment): String = buildList {
    // Null parts are dropped and the rest are joined with spaces, so gym "Main", no maker and
    // model "X1" give "Main X1". If everything is null or blank, the result is blank and the label
    // reads "model not known".
    val model = listOfNotNull(equipment.gym, equipment.manufacturer, equipment.model).joinToString(" ")
    add(if (model.isBlank()) "model not known" else model)
    add(SetupText.basisText(equipment.loadBasis))
    if (equipment.loadBasis == LoadBasis.CABLE_STACK || equipment.loadBasis == LoadBasis.MACHINE_STACK) {
        add(EquipmentLogic.ratioStatus(equipment))
    }
    // Every setting is listed in stored order, including pairs with empty keys or values.
    for ((key, value) in equipment.settings) {
        add("$key: $value")
    }
}.joinToString(" \u00b7 ")
