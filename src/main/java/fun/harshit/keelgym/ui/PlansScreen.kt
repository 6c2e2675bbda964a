/*
 * PlansScreen picks between the program editor, the template editor and the plans list from one
 * saveable mode string, and both editors close by setting mode back to empty. buildPlansList shows
 * pending assistant programs first in ProgramByDateDescending order, then the remaining programs
 * and the templates sorted by name. Each editor holds its own copy of the object in remembered
 * state and replaces it with a copy on every change, with day-list edits routed through setDays.
 * StartProgramDialog asks before onProgramClick starts a program in Repo. The set, progression and
 * bar-path editors report each change as a new copy through onChange.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.ui.ActionListener
import app.ui.AppIcons
import app.ui.ButtonOptions
import app.ui.ButtonVariant
import app.ui.ComposeStyles
import app.ui.ConfirmDialog
import app.ui.ThemeParser
import app.ui.UiComponents.ActionButton
import app.ui.UiComponents.AppDropdownMenu
import app.ui.UiComponents.ChipRow
import app.ui.UiComponents.ContentBox
import app.ui.UiComponents.InfoCard
import app.ui.UiComponents.LabeledCard
import app.ui.UiComponents.Pill
import app.ui.UiComponents.SectionLabel
import app.ui.UiComponents.StepperRow
import app.ui.UiComponents.drawChip
import app.ui.UiComponents.expandableSection
import app.ui.UiComponents.showOverflowMenu
import app.ui.UiComponents.showPanel
import app.ui.UiComponents.showSwitchRow
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.BarSetting
import `fun`.harshit.keelgym.logic.Calc
import `fun`.harshit.keelgym.logic.CameraGuide
import `fun`.harshit.keelgym.logic.Exercise
import `fun`.harshit.keelgym.logic.PlanSet
import `fun`.harshit.keelgym.logic.Program
import `fun`.harshit.keelgym.logic.Progression
import `fun`.harshit.keelgym.logic.SetType
import `fun`.harshit.keelgym.logic.SetTypes
import `fun`.harshit.keelgym.logic.Template
import `fun`.harshit.keelgym.logic.TemplateExercise

/**
 * Splits (programs) and templates. [mode] is "" for the list, "p:<id>" while a program is edited
 * and "t:<id>" while a template is edited; an id not saved yet opens a new one.
 */
@Composable
fun PlansScreen(onBack: () -> Unit) {
    // mode is saveable so an open editor survives recreation, while a pending start confirmation
    // in confirmStart does not.
    val mode = rememberSaveable { mutableStateOf("") }
    val confirmStart = remember { mutableStateOf<Program?>(null) }
    val context = LocalContext.current
    val snack = ComposeStyles.defaultStyle.current
    val m = mode.value
    when {
        // When no stored program has this id, a blank Program with the id is edited, which is how
        // a fresh id opens a new split.
        m.startsWith("p:") -> {
            val id = m.removePrefix("p:")
            ProgramEditor(Repo.programById(id) ?: Program(id, ""), { closeProgramEditor(mode) })
        }
        m.startsWith("t:") -> {
            val id = m.removePrefix("t:")
            // The same rule applies to templates: an unknown id gives an empty Template with that
            // id.
            TemplateEditor(Repo.templates.find { it.id == id } ?: Template(id, ""), { closeTemplateEditor(mode) })
        }
        else -> Page(title = "Plans", onBack = onBack) {
            buildPlansList(mode, confirmStart, context, snack, this)
        }
    }
    // The start dialog is drawn whichever branch is showing, and any dismissal clears
    // confirmStart.
    confirmStart.value?.let { StartProgramDialog(it, { clearSelectedProgram(confirmStart) }) }
}

internal fun buildPlansList(mode: MutableState<String>, confirmStart: MutableState<Program?>, context: Context, snack: ActionListener, scope: LazyListScope) = with(scope) {
    item { expandableSection("Rolling split", content = {}) }
    item { Hint("A split rolls: finishing a day moves to the next one, so a missed day never breaks the plan.") }
    // Pending assistant programs get their own section and are then excluded from the name-sorted
    // list by equality, so each program is listed once.
    val pending = Repo.assistantPending.sortedWith(ProgramByDateDescending<Program>())
    if (pending.isNotEmpty()) {
        item { SectionLabel("Created by assistant") }
        // Keys must be unique across the whole lazy list, so assistant rows add "a:" and template
        // rows add "t:" to keep them apart from plain program ids.
        items(pending, key = { "a:" + programKey(it) }) { AssistantProgramContent(it, mode, confirmStart).invoke(this) }
    }
    val programs = Repo.programs.filterNot { it in pending }.sortedWith(ProgramNameComparator())
    if (programs.isEmpty()) {
        item { InfoCard("", "No split yet", primaryAction = "Name your days (Push, Pull, Legs, Upper, Arms... anything) and pick a template for each.") }
    }
    items(programs, key = { programKey(it) }) { ProgramDeleteDialog(mode).invoke(it) }
    item { NewSplitButtonContent(mode)(this) }
    item { expandableSection("Templates", content = {}) }
    val templates = Repo.templates.sortedWith(TemplateNameComparator())
    if (templates.isEmpty()) {
        item { InfoCard("", "No templates", primaryAction = "Build one here, or finish a workout and save it as a template.") }
    }
    items(templates, key = { "t:" + templateKey(it) }) { TemplateDeleteRow(mode)(it) }
    item { TemplateActionsContent(mode, context, snack).invoke(this) }
}

internal fun programKey(p: Program): String = p.id

internal fun templateKey(t: Template): String = t.id

/**
 * Closing the start dialog only drops the selected program; nothing in Repo changes.
 */
internal fun clearSelectedProgram(state: MutableState<Program?>) {
    state.value = null
}

/**
 * Both close helpers clear mode, which returns PlansScreen to the list, and the editor's
 * remembered copy is discarded when it leaves composition.
 */
internal fun closeProgramEditor(mode: MutableState<String>) {
    mode.value = ""
}

internal fun closeTemplateEditor(mode: MutableState<String>) {
    mode.value = ""
}

/** Asks before a program becomes the active split; starting puts it at its first day. */
@Composable
fun StartProgramDialog(program: Program, onDismiss: () -> Unit) {
    val snack = ComposeStyles.defaultStyle.current
    // The message lists the day labels joined by a middle dot, e.g. "Push · Pull · Legs".
    ConfirmDialog(
        title = "Start " + program.name + "?",
        onDismiss = onDismiss,
        confirmLabel = "Start",
        onConfirm = { onProgramClick(program, snack, onDismiss) },
        message = program.days.joinToString(" \u00b7 ") { it.label },
    )
}

/**
 * Starts the program in Repo, confirms with a snack, then closes the dialog through onDismiss.
 */
internal fun onProgramClick(program: Program, snack: ActionListener, onDismiss: () -> Unit) {
    Repo.startProgram(program.id)
    snack.addActionWithHint("Started " + program.name, null, null)
    onDismiss()
}

/** An assistant program not started yet: opens in the editor, or asks to start it. */
@Composable
fun AssistantProgramCard(program: Program, onOpen: () -> Unit, onStart: () -> Unit) {
    ContentBox(onClick = onOpen) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(program.name, Modifier.weight(1f), style = ThemeParser.currentTheme.typography.title)
            AssistantBadge()
        }
        // Blank parts are dropped: goal "", 8 weeks and 3 days gives "8 weeks · 3 days", and weeks
        // 0 leaves out the weeks part.
        val summary = listOf(program.goal, if (program.weeks > 0) "${program.weeks} weeks" else "", "${program.days.size} days")
            .filter { it.isNotBlank() }.joinToString(" \u00b7 ")
        Hint(summary)
        if (program.updateAvailable) Pill("Update available")
        ActionButton("Start this program", onStart, variant = ButtonVariant.Tonal, icon = AppIcons.startIcon())
    }
}

@Composable
fun AssistantBadge() {
    Pill("Assistant")
}

@Composable
fun ProgramEditor(program: Program, onClose: () -> Unit) {
    // Keyed by id, so edits live in p until a different program id arrives; isNew is recomputed
    // from Repo on each recomposition.
    val p = remember(program.id) { mutableStateOf(program) }
    val isNew = Repo.programById(program.id) == null
    val confirm = remember { mutableStateOf(false) }
    Page(
        title = if (isNew) "New split" else "Edit split",
        onBack = onClose,
        actions = { SaveProgramButtonContent(onClose, p)(this) },
    ) {
        ProgramEditorContent(p, onClose, isNew, confirm, this)
    }
    // The dialog gets the edited copy p.value, not the stored program.
    if (confirm.value) StartProgramDialog(p.value, { confirm.value = false })
}

internal fun ProgramEditorContent(p: MutableState<Program>, onClose: () -> Unit, isNew: Boolean, confirm: MutableState<Boolean>, scope: LazyListScope) = with(scope) {
    // Programs whose origin is "assistant" get an extra box at the top.
    if (p.value.origin == "assistant") {
        item { ContentBox { ProgramEditorBodyContent(ComposeStyles.defaultStyle.current, onClose, p, isNew, confirm)(this) } }
    }
    item { LabeledCard(p.value.name, { p.value = p.value.copy(name = it) }, Modifier.fillMaxWidth(), label = "Name", singleLine = true) }
    item { showSwitchRow("Active", p.value.active, { p.value = p.value.copy(active = it) }) }
    item { Hint("Tap a day's flag to make it the next one up.") }
    itemsIndexed(p.value.days) { i, day ->
        ContentBox {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // pointer is the index of the next day up, and tapping this flag sets it to this
                // day's index.
                showPanel({ p.value = p.value.copy(pointer = i) }, "Next up", icon = if (p.value.pointer == i) AppIcons.marked else AppIcons.unmarked)
                Box(Modifier.weight(1f)) {
                    LabeledCard(day.label, { onDayNameChange(i, p, it) }, Modifier.fillMaxWidth(), label = "Day ${i + 1}", singleLine = true)
                }
                showOverflowMenu(buildList {
                    // Move up is offered only from index 1, and move down only before the last
                    // index, which keeps both moves inside the list.
                    if (i > 0) add(ButtonOptions("Move up", { onDayMoveUp(i, p) }))
                    if (i < p.value.days.lastIndex) add(ButtonOptions("Move down", { onDayMoveDown(i, p) }))
                    add(ButtonOptions("Duplicate", { onDayDuplicate(i, p) }))
                    add(ButtonOptions("Remove", { onDayRemove(i, p) }))
                })
            }
            // A templateId with no matching template shows "No template".
            val template = Repo.templates.find { it.id == day.templateId }
            showOverflowMenu(
                Repo.templates.sortedWith(TemplateNameComparator()).map { t -> ButtonOptions(templateLabel(t), { onDayTemplateChange(p, i, t) }) },
                label = "Template",
                subtitle = template?.let { templateLabel(it) } ?: "No template",
            )
        }
    }
    item { ProgramEditorAddDay(p) }
    item { AddDayMenuContent(p) }
}

private fun templateLabel(t: Template): String = t.name.ifBlank { "Untitled" }

/**
 * Works on a mutable copy of the days and writes a new Program back, so the list is not changed in
 * place and the state sees a new value.
 */
private fun setDays(p: MutableState<Program>, change: (MutableList<`fun`.harshit.keelgym.logic.ProgramDay>) -> Unit) {
    val days = p.value.days.toMutableList()
    change(days)
    p.value = p.value.copy(days = days)
}

private fun onDayNameChange(i: Int, p: MutableState<Program>, name: String) = setDays(p) { it[i] = it[i].copy(label = name) }

private fun onDayTemplateChange(p: MutableState<Program>, i: Int, t: Template) = setDays(p) { it[i] = it[i].copy(templateId = t.id) }

private fun onDayRemove(i: Int, p: MutableState<Program>) {
    val ptr = p.value.pointer
    setDays(p) { it.removeAt(i) }
    val n = p.value.days.size
    // Keeps the pointer on the same day where it can. With days A, B, C and pointer 2, removing
    // index 0 gives pointer 1, still C. Removing index 2 leaves two days, so the pointer falls
    // back to 0.
    p.value = p.value.copy(pointer = if (i < ptr) ptr - 1 else if (ptr >= n) 0 else ptr)
}

/**
 * removeAt then add swaps the day with the one above: A, B, C with i = 2 becomes A, C, B.
 */
private fun onDayMoveUp(i: Int, p: MutableState<Program>) = setDays(p) { it.add(i - 1, it.removeAt(i)) }

/**
 * A, B, C with i = 0 becomes B, A, C: A is taken out, then inserted at index 1.
 */
private fun onDayMoveDown(i: Int, p: MutableState<Program>) = setDays(p) { it.add(i + 1, it.removeAt(i)) }

/**
 * The copy is the same day value inserted right after the original, keeping its label and
 * template.
 */
private fun onDayDuplicate(i: Int, p: MutableState<Program>) = setDays(p) { it.add(i + 1, it[i]) }

@Composable
fun TemplateEditor(template: Template, onClose: () -> Unit) {
    // As in the program editor, the working copy is keyed by id; picker is saveable so an open
    // exercise picker survives recreation.
    val tpl = remember(template.id) { mutableStateOf(template) }
    val picker = rememberSaveable { mutableStateOf(false) }
    val ctx = LocalContext.current
    Page(
        title = if (Repo.templates.none { it.id == template.id }) "New template" else "Edit template",
        onBack = onClose,
        actions = { TemplateActions(ctx, onClose, tpl) },
    ) {
        buildTemplateContent(tpl, picker, this)
    }
    if (picker.value) {
        ExercisePicker(onPick = { addExerciseToTemplate(tpl, picker, it) }, onDismiss = { picker.value = false })
    }
}

internal fun buildTemplateContent(tpl: MutableState<Template>, picker: MutableState<Boolean>, scope: LazyListScope) = with(scope) {
    item { TemplateNameField(tpl) }
    item { TemplateNotesField(tpl) }
    itemsIndexed(tpl.value.exercises) { i, ex -> TemplateExerciseItem(ex, i, tpl) }
    item { TemplateEditorAddAction(picker) }
}

/**
 * Appends the picked exercise by id, even if it is already in the template, then closes the
 * picker.
 */
internal fun addExerciseToTemplate(tpl: MutableState<Template>, picker: MutableState<Boolean>, e: Exercise) {
    tpl.value = tpl.value.copy(exercises = tpl.value.exercises + TemplateExercise(e.id))
    picker.value = false
}

/**
 * One planned set: its type, reps from and to, the value the progression reads ([pctMode] "pct":
 * % of training max, "rpe": target RPE, else a start weight) and rest in seconds.
 */
@Composable
fun PlanSetRow(s: PlanSet, pctMode: String, onChange: (PlanSet) -> Unit, onRemove: () -> Unit) {
    val menu = remember { mutableStateOf(false) }
    val value = when (pctMode) { "pct" -> s.pct; "rpe" -> s.rpe; else -> s.weight }
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box {
            val type = SetTypes.find(s.type, Repo.setTypes)
            drawChip(type.name, false, { menu.value = true })
            // Built-in set types come first, so distinctBy keeps a built-in type over a custom
            // type with the same key.
            AppDropdownMenu(menu.value, { menu.value = false }, (SetTypes.builtIn + Repo.setTypes).distinctBy { it.key }.map { t -> ButtonOptions(t.name, { onSetTypeSelect(onChange, s, t) }) })
        }
        // Text that is not a whole number leaves repMin unchanged; repMax works the same way.
        EditNum(s.repMin.toString(), { it.toIntOrNull()?.let { r -> onChange(s.copy(repMin = r)) } }, Modifier.width(64.dp), decimal = false)
        EditNum(s.repMax.toString(), { it.toIntOrNull()?.let { r -> onChange(s.copy(repMax = r)) } }, Modifier.width(64.dp), decimal = false)
        EditNum(value?.let { Calc.fmt(it) } ?: "", { onSetFieldChange(onChange, pctMode, s, it) }, Modifier.weight(1f))
        // Unlike the other fields, blank or non-numeric rest text sets restSec to null.
        EditNum(s.restSec?.toString() ?: "", { onChange(s.copy(restSec = it.toIntOrNull())) }, Modifier.width(72.dp), decimal = false)
        showPanel(onRemove, "Remove set", icon = AppIcons.remove)
    }
}

/**
 * A number field that keeps what is typed ("82." on the way to "82.5") until the value it edits
 * changes to something that reads differently.
 */
@Composable
private fun EditNum(value: String, onText: (String) -> Unit, modifier: Modifier, label: String? = null, decimal: Boolean = true) {
    // The local text resets only when the incoming value string changes, because value is the
    // remember key.
    val text = remember(value) { mutableStateOf(value) }
    NumField(text.value, { text.value = it; onText(it) }, modifier, label = label, decimal = decimal)
}

internal fun onSetTypeSelect(onChange: (PlanSet) -> Unit, s: PlanSet, t: SetType) {
    onChange(s.copy(type = t.key))
}

/** A blank field clears the value; text that is not a number leaves it as it was. */
internal fun onSetFieldChange(onChange: (PlanSet) -> Unit, pctMode: String, s: PlanSet, text: String) {
    // A comma counts as the decimal point, so "82,5" reads as 82.5. Blank text gives null, which
    // clears the value.
    val v = text.replace(',', '.').toDoubleOrNull()
    if (text.isNotBlank() && v == null) return
    onChange(when (pctMode) { "pct" -> s.copy(pct = v); "rpe" -> s.copy(rpe = v); else -> s.copy(weight = v) })
}

/** How the next session's targets are worked out from the last ones. */
@Composable
fun ProgressionEditor(p: Progression, onChange: (Progression) -> Unit) {
    // Starts open unless the kind is "none".
    expandableSection("Progression", collapsible = true, initiallyExpanded = p.kind != "none") {
        ChipRow { ProgressionKindOptions(p, onChange) }
        // Each stepper stops at zero on the way down; RPE also stops at 10 and moves in steps of
        // 0.5.
        when (p.kind) {
            "double", "linear" -> {
                // The weight step moves by Settings.plateStep: with a plate step of 2.5, an inc of
                // 2.5 goes up to 5.0 or down to 0.0.
                StepperRow("Weight step (${Settings.unit})", Calc.fmt(p.inc), { onChange(p.copy(inc = (p.inc - Settings.plateStep).coerceAtLeast(0.0))) }, { onChange(p.copy(inc = p.inc + Settings.plateStep)) })
                if (p.kind == "linear") {
                    // Failed sessions move by one and the deload percentage by 5, and neither goes
                    // below zero.
                    StepperRow("Deload after failed sessions", p.failLimit.toString(), { onChange(p.copy(failLimit = (p.failLimit - 1).coerceAtLeast(0))) }, { onChange(p.copy(failLimit = p.failLimit + 1)) })
                    StepperRow("Deload %", Calc.fmt(p.deloadPct), { onChange(p.copy(deloadPct = (p.deloadPct - 5).coerceAtLeast(0.0))) }, { onChange(p.copy(deloadPct = p.deloadPct + 5)) })
                }
            }
            "pct" -> {
                // A training max of 0 or less shows as an empty field, and setTrainingMax stores
                // 0.0 for blank or unreadable text.
                EditNum(if (p.tm > 0) Calc.fmt(p.tm) else "", { setTrainingMax(onChange, p, it) }, Modifier.fillMaxWidth(), label = "Training max (${Settings.unit})")
                // Moves in steps of 2.5 percentage points, e.g. 70 becomes 72.5.
                StepperRow("Default % of training max", Calc.fmt(p.pct), { onChange(p.copy(pct = (p.pct - 2.5).coerceAtLeast(0.0))) }, { onChange(p.copy(pct = p.pct + 2.5)) })
            }
            "rpe" -> StepperRow("Target RPE", Calc.fmt(p.targetRpe), { onChange(p.copy(targetRpe = (p.targetRpe - 0.5).coerceAtLeast(0.0))) }, { onChange(p.copy(targetRpe = (p.targetRpe + 0.5).coerceAtMost(10.0))) })
            "script" -> LabeledCard(p.script, { onChange(p.copy(script = it)) }, Modifier.fillMaxWidth(), label = "Script", minLines = 2)
        }
    }
}

internal fun setTrainingMax(onChange: (Progression) -> Unit, p: Progression, text: String) {
    // Commas count as decimal points; blank or unreadable text stores 0.0.
    onChange(p.copy(tm = text.replace(',', '.').toDoubleOrNull() ?: 0.0))
}

/** Bar-path tracking for one exercise: off, ask or auto, the camera view and a stop threshold. */
@Composable
fun BarSettingEditor(bar: BarSetting, exerciseName: String, onChange: (BarSetting) -> Unit) {
    // Opens expanded when bar tracking is on.
    expandableSection("Bar path", collapsible = true, initiallyExpanded = bar.on) {
        ChipRow {
            // Each chip stores its key (off, ask or auto) in track, and the chip matching
            // bar.track is drawn selected.
            for ((track, label) in listOf("off" to "Off", "ask" to "Ask", "auto" to "Auto")) {
                drawChip(label, bar.track == track, { setBarTrack(onChange, bar, track) })
            }
        }
        if (bar.on) {
            // The camera guide is looked up again only when the exercise name changes.
            val rec = remember(exerciseName) { CameraGuide.forExercise(exerciseName) }
            ChipRow { BarSettingEditorContent(rec, bar, onChange).invoke() }
            // A threshold of 0 displays as Off.
            StepperRow(
                "Stop at velocity loss",
                if (bar.stopLossPct > 0) Calc.fmt(bar.stopLossPct) + "%" else "Off",
                { lowerStopLoss(onChange, bar) },
                { raiseStopLoss(onChange, bar) },
            )
        }
    }
}

internal fun setBarTrack(onChange: (BarSetting) -> Unit, bar: BarSetting, track: String) {
    onChange(bar.copy(track = track))
}

internal fun lowerStopLoss(onChange: (BarSetting) -> Unit, bar: BarSetting) {
    // Lowers by 5 points and stops at 0, which the row shows as Off.
    onChange(bar.copy(stopLossPct = (bar.stopLossPct - 5).coerceAtLeast(0.0)))
}

internal fun raiseStopLoss(onChange: (BarSetting) -> Unit, bar: BarSetting) {
    // Raises by 5 points with no upper bound here.
    onChange(bar.copy(stopLossPct = bar.stopLossPct + 5))
}
