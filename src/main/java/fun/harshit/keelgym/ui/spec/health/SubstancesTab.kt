/*
 * Runs the substances tab. A list of status groups is read from SpecHealthStore's service, and
 * each group becomes one lazy item. Data reads are remembered per store revision, so a write that
 * changes rev refreshes the groups, the intakes, the missing-seed count and the time used for
 * summaries. Small state holders decide which overlay is open: the detail sheet, the add or edit
 * sheet, or the load-starting-list confirmation. The detail sheet can hand off to the edit sheet.
 * The schedule, intake and delete overlays call the service directly; they report failures inline
 * or through the snack, and they dismiss only after a successful save.
 */
package `fun`.harshit.keelgym.ui.spec.health

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import app.ui.ActionListener
import app.ui.ComposeStyles
import app.ui.ConfirmDialog
import app.ui.ThemedBottomSheet
import app.ui.UiComponents
import `fun`.harshit.keelgym.health.spec.IntakeLogic
import `fun`.harshit.keelgym.health.spec.Parsed
import `fun`.harshit.keelgym.health.spec.SpecHealthService
import `fun`.harshit.keelgym.health.spec.SpecHealthStore
import `fun`.harshit.keelgym.health.spec.SpecNum
import `fun`.harshit.keelgym.health.spec.SubstanceLogic
import `fun`.harshit.keelgym.model.IntakeEvent
import `fun`.harshit.keelgym.model.IntakeStatus
import `fun`.harshit.keelgym.model.Substance
import `fun`.harshit.keelgym.ui.TabPage
import androidx.compose.ui.Modifier
import java.time.LocalDate

/**
 * Substances tab: what is taken or considered, grouped by status, with sheets to add, edit,
 * log an intake and confirm a schedule.
 */
@Composable
fun SubstancesTab() {
    SpecHealthGate {
        SubstancesContent()
    }
}

@Composable
private fun SubstancesContent() {
    // Reading rev during composition ties the remembered values below to it, so they are
    // recomputed only when rev changes.
    val service = SpecHealthStore.service
    val rev = SpecHealthStore.rev
    val snack = ComposeStyles.defaultStyle.current
    val groups = remember(rev) { service.grouped() }
    val intakes = remember(rev) { service.intakes() }
    val missing = remember(rev) { service.missingSeed().size }
    // now is captured together with the data of the same revision, so every group item judges
    // timing against a single instant.
    val now = remember(rev) { System.currentTimeMillis() }
    val adding = remember { mutableStateOf(false) }
    val confirmLoad = remember { mutableStateOf(false) }
    val editing = remember { mutableStateOf<Substance?>(null) }
    // Only the open detail id is saveable, so it survives recreation. The add, edit and confirm
    // flags reset to closed.
    val detailId = rememberSaveable { mutableStateOf<String?>(null) }

    TabPage {
        item { SpecIntro() }
        item { LocalOnlyNote() }
        item { AddSubstanceButtons(missing, adding, confirmLoad)(this) }
        // With no groups, the empty card's action opens the add sheet.
        if (groups.isEmpty()) {
            item { EmptySubstancesContent { adding.value = true } }
        }
        // Group items are unkeyed, so they are identified by their position in the list.
        items(groups.size) { SubstanceGroupItemContent(groups[it], intakes, now, detailId)(this) }
    }

    // The detail substance is looked up by id across all groups on each recomposition. If the id
    // is no longer found, detail is null and the sheet closes.
    val detail = groups.flatMap { it.items }.firstOrNull { it.id == detailId.value }
    if (detail != null) {
        // Editing closes the detail sheet, then opens the edit sheet for the same substance.
        SubstanceSheet(detail, intakes.filter { it.substanceId == detail.id }, { detailId.value = null }) {
            detailId.value = null
            editing.value = detail
        }
    }
    // Adding passes a null substance, and the edit sheet then starts from
    // SubstanceLogic.toInput(null).
    if (adding.value) SubstanceEditSheet(null) { adding.value = false }
    editing.value?.let { SubstanceEditSheet(it) { editing.value = null } }
    if (confirmLoad.value) {
        ConfirmDialog(
            title = "Load starting list",
            onDismiss = { confirmLoad.value = false },
            confirmLabel = "Load",
            onConfirm = { loadStartingList(service, snack, confirmLoad) },
        )
    }
}

/**
 * Reports either the added result or the error through the snack, then closes the confirmation in
 * both cases.
 */
private fun loadStartingList(service: SpecHealthService, snack: ActionListener, confirmLoad: MutableState<Boolean>) {
    when (val result = service.loadStarting()) {
        is Parsed.Ok -> snack.addActionWithHint("Added ${result.value}", null, null)
        is Parsed.Err -> snack.addActionWithHint(result.message, null, null)
    }
    confirmLoad.value = false
}

/** Details of one substance: its regimen, the last 30 days, its schedule and history. */
@Composable
private fun SubstanceSheet(substance: Substance, intakes: List<IntakeEvent>, onDismiss: () -> Unit, onEdit: () -> Unit) {
    // The summary uses the current time on each recomposition, not the remembered now of the list.
    val summary = IntakeLogic.summarize(substance, intakes, System.currentTimeMillis())
    ThemedBottomSheet(onDismiss) {
        SubstanceSheetBody(substance, summary, intakes, SpecHealthStore.service, ComposeStyles.defaultStyle.current, onEdit)
    }
}

/** Add (with a null [existing]) or edit a substance. */
@Composable
private fun SubstanceEditSheet(existing: Substance?, onDismiss: () -> Unit) {
    // input is keyed on existing, but the field states use plain remember. They therefore keep the
    // values from the sheet's first composition while it stays open.
    val input = remember(existing) { SubstanceLogic.toInput(existing) }
    val name = remember { mutableStateOf(input.name) }
    val category = remember { mutableStateOf(input.category) }
    val status = remember { mutableStateOf(input.status) }
    val statusNote = remember { mutableStateOf(input.statusNote) }
    val kind = remember { mutableStateOf(input.regimenKind) }
    val amount = remember { mutableStateOf(input.amount) }
    val unit = remember { mutableStateOf(input.unit) }
    val interval = remember { mutableStateOf(input.intervalDays) }
    val regimenNote = remember { mutableStateOf(input.regimenNote) }
    val rx = remember { mutableStateOf(input.prescription) }
    val note = remember { mutableStateOf(input.note) }
    val err = remember { mutableStateOf<String?>(null) }
    ThemedBottomSheet(onDismiss) {
        Column {
            SubstanceEditSheetContent(
                existing, SpecHealthStore.service, ComposeStyles.defaultStyle.current, onDismiss,
                name, category, status, statusNote, kind, amount, unit, interval, regimenNote, rx, note, err,
            )
        }
    }
}

/** Log one intake of [substance]. */
@Composable
internal fun LogIntakeSheet(substance: Substance, onDismiss: () -> Unit) {
    // An intake defaults to taken, today's date, an empty amount and time, and the unit of the
    // reported regimen if there is one.
    val status = remember { mutableStateOf(IntakeStatus.TAKEN) }
    val err = remember { mutableStateOf<String?>(null) }
    val amount = remember { mutableStateOf("") }
    val unit = remember { mutableStateOf(substance.reportedRegimen?.unit) }
    val earlier = remember { mutableStateOf(false) }
    val date = remember { mutableStateOf(LocalDate.now()) }
    val time = remember { mutableStateOf("") }
    val note = remember { mutableStateOf("") }
    // Rebuilt on each recomposition, always around the same remembered state holders.
    val content = LogIntakeSheetContent(
        substance, SpecHealthStore.service, ComposeStyles.defaultStyle.current, onDismiss,
        status, err, amount, unit, earlier, date, time, note,
    )
    ThemedBottomSheet(onDismiss) {
        Column { content(this) }
    }
}

/** Confirm, or change, the schedule of [substance]. */
@Composable
internal fun ScheduleDialog(substance: Substance, onDismiss: () -> Unit) {
    val service = SpecHealthStore.service
    val snack = ComposeStyles.defaultStyle.current
    val schedule = substance.confirmedSchedule
    // The fields start from the confirmed schedule, or from SpecNum.field of null when there is
    // none.
    val interval = remember { mutableStateOf(SpecNum.field(schedule?.intervalDays)) }
    val amount = remember { mutableStateOf(SpecNum.field(schedule?.amount)) }
    val unit = remember { mutableStateOf(schedule?.unit) }
    val err = remember { mutableStateOf<String?>(null) }
    // The body scrolls on its own, so it goes in a sheet, which bounds its height.
    ThemedBottomSheet(onDismiss) {
        Column {
            SheetTitle("Schedule")
            ScheduleDialogBody(interval, amount, unit, err)
            UiComponents.ActionButton(
                "Confirm",
                { confirmScheduleAction(service, substance, snack, onDismiss, interval, amount, unit, err) },
                Modifier.fillMaxWidth(),
            )
        }
    }
}

private fun confirmScheduleAction(
    service: SpecHealthService,
    substance: Substance,
    snack: ActionListener,
    onDismiss: () -> Unit,
    interval: MutableState<String>,
    amount: MutableState<String>,
    unit: MutableState<String?>,
    err: MutableState<String?>,
) {
    // A null unit is sent as an empty string. Only Ok dismisses the dialog, while Err shows its
    // message and keeps the fields as typed.
    when (val result = service.confirmSchedule(substance.id, interval.value, amount.value, unit.value.orEmpty())) {
        is Parsed.Ok -> {
            snack.addActionWithHint("Saved", null, null)
            onDismiss()
        }
        is Parsed.Err -> err.value = result.message
    }
}

/** Delete [substance]; the service refuses one with logged intake and says why. */
@Composable
internal fun DeleteSubstanceDialog(substance: Substance, onDismiss: () -> Unit) {
    val service = SpecHealthStore.service
    val snack = ComposeStyles.defaultStyle.current
    // deleteSubstance returns a message only when it refuses, and that message goes to the snack.
    // The dialog closes either way.
    ConfirmDialog(
        title = "Delete ${substance.name}?",
        onDismiss = onDismiss,
        confirmLabel = "Delete",
        onConfirm = {
            service.deleteSubstance(substance.id)?.let { snack.addActionWithHint(it, null, null) }
            onDismiss()
        },
        destructive = true,
    )
}
