/*
 * Shows the health inbox, where proposals sent by the assistant are listed, reviewed item by item
 * in a sheet, edited in a dialog, and then accepted or dismissed. InboxTab splits proposals by
 * status into pending rows and a history list, and it opens ProposalSheet for the chosen id. The
 * sheet drives ItemEditor and the accept and dismiss helpers. Each stored change goes through
 * HealthVault.edit, where replaceProposal or replaceProposalItem swaps the matching proposal by
 * id. Once a proposal is no longer pending, settle reports the outcome and the sheet closes.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import android.text.format.DateFormat
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import app.ui.AppIcons
import `fun`.harshit.keelgym.logic.ReminderMath
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.ui.ActionListener
import app.ui.ButtonVariant
import app.ui.ComposeStyles.defaultStyle as LocalAppActions
import app.ui.ConfirmDialog as AppAlertDialog
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.ThemedBottomSheet as ThemedScaffold
import app.ui.UiComponents
import app.ui.UiComponents.DatePicker
import app.ui.UiComponents.getDefaultStyles
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.health.HealthData
import `fun`.harshit.keelgym.health.HealthVault
import `fun`.harshit.keelgym.health.Proposal
import `fun`.harshit.keelgym.health.ProposalItem
import `fun`.harshit.keelgym.health.Proposals
import `fun`.harshit.keelgym.logic.Reminder
import `fun`.harshit.keelgym.service.Alarms
import java.time.LocalDate
import java.util.Date

@Composable
fun InboxTab(data: HealthData) {
    val context = LocalContext.current
    val actionListener = LocalAppActions.current

    // Holds only the id of the proposal whose sheet is open, not the proposal itself, so the code
    // at the end of this function looks it up again in data on every composition.
    val shown = remember { mutableStateOf<String?>(null) }

    val proposals = data.proposals
    val pending = proposals.filter { it.status == "pending" }
    // Every status other than "pending" counts as history, so an unknown status shows there as
    // "Dismissed".
    val history = proposals.filter { it.status != "pending" }

    TabPage {
        item { HealthNote() }
        item { UiComponents.SectionLabel("Proposals") }
        item { UiComponents.InfoCard("", subtitle = "Proposals arrive through your assistant. Nothing is added to your log until you accept it, and every item stays editable before and after. Check a proposal against what you actually take before saving.") }

        // This is only a notice. Pending proposals are still listed below it, and accept() checks
        // the same setting before it adds anything.
        if (!Settings.acceptProposals) {
            item {
                UiComponents.ContentBox {
                    Text("Receiving is off", style = ThemeParser.currentTheme.typography.heading)
                    Hint(
                        "Turn on \"Accept proposals from my assistant\" in the Privacy tab to receive them. It needs server sync.",
                        Modifier.padding(top = SpacingTokens.gap),
                    )
                }
            }
        }

        if (pending.isEmpty()) {
            item { UiComponents.InfoCard("", subtitle = "No proposals waiting.") }
        }

        // Rows are keyed by "p" plus the proposal id, so ids must be distinct among pending
        // proposals.
        items(pending.size, key = { "p" + pending[it].id }) { index ->
            val proposal = pending[index]
            val kinds = proposal.items.map { it.kind }
            // For example, items of kinds [cycle, cycle] give "preparation", and [compound, note]
            // gives "items". An empty item list passes the first all() check and reads
            // "preparation".
            val contents = when {
                kinds.all { it == "cycle" } -> "preparation"
                kinds.all { it == "compound" } -> "supplements"
                else -> "items"
            }
            // The number shown is the row's position, so the numbers shift when an earlier
            // proposal is decided.
            UiComponents.showSettingRow("Proposal ${index + 1}", subtitle = "From your assistant — $contents. Tap to review, edit, or decide.", onClick = { shown.value = proposal.id })
        }

        if (history.isNotEmpty()) {
            item {
                UiComponents.SectionLabel("History")
                history.forEach { proposal ->
                    val status = if (proposal.status == "accepted") "Accepted" else "Dismissed"
                    // A receipt time of zero or less leaves the date blank, so the line ends in
                    // "Accepted · ".
                    val detail = proposal.receivedAt.takeIf { it > 0 }?.let { DateFormat.getDateFormat(context).format(Date(it)) } ?: ""
                    UiComponents.showSettingRow(proposal.title.ifBlank { "Proposal" }, subtitle = "$status · $detail")
                }
            }
        }
    }

    // The sheet stays open only while the looked-up proposal exists and is still pending. If it is
    // gone or decided, shown is cleared, which closes the sheet after the last item is accepted or
    // dismissed.
    shown.value?.let { id ->
        val proposal = data.proposals.firstOrNull { it.id == id }
        if (proposal != null && proposal.status == "pending") ProposalSheet(proposal, onDismiss = { shown.value = null })
        else shown.value = null
    }
}

/**
 * Bottom sheet for reviewing one pending proposal. Each pending item gets a card with kind chips,
 * details and Accept, Edit and Dismiss buttons, and one button at the bottom dismisses the whole
 * proposal.
 */
@Composable
private fun ProposalSheet(proposal: Proposal, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val actionListener = LocalAppActions.current

    // The item open in ItemEditor, or null when no editor is shown.
    val editing = remember { mutableStateOf<ProposalItem?>(null) }
    val confirmDismiss = remember { mutableStateOf(false) }

    // Caps the sheet at 85% of the screen height, so a 800dp screen gives at most 680dp, with
    // scrolling beyond that.
    val height = LocalConfiguration.current.screenHeightDp
    val theme = ThemeParser.currentTheme
    ThemedScaffold(onDismiss) {
        Column(
            Modifier.heightIn(max = (height * 0.85f).dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm),
        ) {
            // A blank title falls back to "Proposal".
            Text(proposal.title.ifBlank { "Proposal" }, style = theme.typography.headline)
            Text("Written by your assistant, not checked by this app", color = theme.muted, style = theme.typography.caption)
            if (proposal.rationale.isNotBlank()) {
                UiComponents.SectionLabel("The assistant's note")
                Text(proposal.rationale, color = theme.muted, style = theme.typography.body)
            }
            Hint("Review each item. Nothing here is advice from Keel Gym; talk to a clinician about anything you are unsure of.")
            // Only items still pending get a card.
            proposal.items.filter { it.state == "pending" }.forEach { item ->
                UiComponents.ContentBox {
                    UiComponents.ChipRow {
                        // Tapping a chip stores the item with the new kind straight away through
                        // replaceItem, without going through the editor.
                        for ((kind, label) in listOf("compound" to "Compound", "cycle" to "Cycle", "note" to "Note")) {
                            UiComponents.drawChip(label, item.kind == kind, { replaceItem(context, proposal, item.copy(kind = kind)) })
                        }
                    }
                    Text(item.name.ifBlank { "(no name)" }, Modifier.padding(top = SpacingTokens.spacingMd), style = theme.typography.title)
                    // Dose, route, form and schedule, one line each; blank ones are left out.
                    for (part in listOf(item.dose, item.route, item.form, item.schedule).filter { it.isNotBlank() }) {
                        Text(part, color = theme.muted, style = theme.typography.body)
                    }
                    // A day of zero or less counts as unset.
                    if (item.startDay > 0L || item.endDay > 0L) {
                        Text(
                            listOfNotNull(item.startDay, item.endDay).filter { it > 0L }.joinToString(" to ") { dayText(it, "d MMM yyyy") },
                            color = theme.muted, style = theme.typography.body,
                        )
                    }
                    if (item.times.isNotEmpty()) {
                        // A throwaway reminder, only used to describe the chosen days.
                        val days = ReminderMath.daysText(Reminder("", times = item.times, days = item.days, everyN = item.everyN))
                        Text(
                            "Reminder at " + item.times.sorted().joinToString(", ") { ReminderMath.timeText(it) } + " (" + days + ")",
                            color = theme.muted, style = theme.typography.body,
                        )
                    }
                    if (item.text.isNotBlank()) {
                        Text(item.text, Modifier.padding(top = SpacingTokens.spacingXl), color = theme.muted, style = theme.typography.caption)
                    }
                    if (item.kind == "note") {
                        Hint(
                            "Choose Compound or Cycle above if this should become something in your log, or dismiss it.",
                            Modifier.padding(top = SpacingTokens.spacingXl),
                        )
                    }
                    Row(Modifier.padding(top = SpacingTokens.spacingSm), horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd)) {
                        // The button is disabled unless canAccept passes, and accept() checks
                        // canAccept again.
                        UiComponents.ActionButton(
                            "Accept", { accept(proposal, context, actionListener, onDismiss, item) },
                            icon = AppIcons.check, enabled = Proposals.canAccept(item),
                        )
                        UiComponents.ActionButton("Edit", { editing.value = item }, variant = ButtonVariant.Tonal, icon = AppIcons.edit)
                        UiComponents.ActionButton("Dismiss", { dismiss(proposal, context, onDismiss, item) }, variant = ButtonVariant.Ghost)
                    }
                }
            }
            // Only opens the confirmation dialog; the dismissal happens in its confirm handler.
            UiComponents.ActionButton(
                "Dismiss the whole proposal", { confirmDismiss.value = true }, Modifier.fillMaxWidth(1f), ButtonVariant.Danger,
            )
        }
    }

    // The editor works on its own copy of the item. Save writes it back by item id and closes the
    // editor.
    editing.value?.let { item ->
        ItemEditor(item,
            onDismiss = { editing.value = null },
            onSave = { edited ->
                replaceItem(context, proposal, edited)
                editing.value = null
            })
    }

    if (confirmDismiss.value) {
        AppAlertDialog(
            title = "Dismiss this proposal?",
            onDismiss = { confirmDismiss.value = false },
            confirmLabel = "Dismiss", onConfirm = {
                val updated = Proposals.dismissAll(proposal)
                HealthVault.edit(context) { replaceProposal(proposal, updated, it) }
                settle(context, proposal, updated)
                confirmDismiss.value = false
                onDismiss()
            },
            message = "Nothing from it is added to your log, and its content is removed from this phone.",
            destructive = true)
    }
}

/**
 * Dialog that edits a copy of one proposal item. Nothing is stored until Save passes the copy to
 * onSave, and Cancel drops it.
 */
@Composable
private fun ItemEditor(item: ProposalItem, onDismiss: () -> Unit, onSave: (ProposalItem) -> Unit) {
    // remember has no key, so the copy is seeded once from the first item passed in.
    val edit = remember { mutableStateOf(item) }
    val editingTimes = remember { mutableStateOf(false) }
    // true while picking the start day, false for the end day, null when no picker is open
    val editingDate = remember { mutableStateOf<Boolean?>(null) }

    AppAlertDialog(
        title = "Edit before accepting",
        onDismiss = onDismiss,
        confirmLabel = "Save",
        onConfirm = { onSave(edit.value) },
        content = {
            Column(
                Modifier.heightIn(max = 420.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm),
            ) {
                UiComponents.LabeledCard(edit.value.name, { edit.value = edit.value.copy(name = it) }, Modifier.fillMaxWidth(1f), "Name", singleLine = true)
                UiComponents.LabeledCard(
                    edit.value.dose, { edit.value = edit.value.copy(dose = it) }, Modifier.fillMaxWidth(1f), "Dose / amount (text)", singleLine = true,
                )
                // The Form field appears only for compounds.
                if (edit.value.kind == "compound") {
                    UiComponents.LabeledCard(edit.value.form, { edit.value = edit.value.copy(form = it) }, Modifier.fillMaxWidth(1f), "Form", singleLine = true)
                }
                UiComponents.LabeledCard(
                    edit.value.schedule, { edit.value = edit.value.copy(schedule = it) }, Modifier.fillMaxWidth(1f), "Schedule (text)", minLines = 2,
                )
                UiComponents.LabeledCard(edit.value.text, { edit.value = edit.value.copy(text = it) }, Modifier.fillMaxWidth(1f), "Notes", minLines = 2)
                // A day of zero or less counts as unset.
                UiComponents.ActionButton(
                    "Starts " + (if (edit.value.startDay > 0L) dayText(edit.value.startDay, "d MMM yyyy") else "today"),
                    { editingDate.value = true }, variant = ButtonVariant.Tonal, icon = AppIcons.calendar,
                )
                // The end date applies only to cycles.
                if (edit.value.kind == "cycle") {
                    UiComponents.ActionButton(
                        "Ends " + (if (edit.value.endDay > 0L) dayText(edit.value.endDay, "d MMM yyyy") else "after 4 weeks"),
                        { editingDate.value = false }, variant = ButtonVariant.Tonal, icon = AppIcons.calendar,
                    )
                }
                // Reminder times can be set only for compounds, which matches accept(), where only
                // compounds can get a reminder.
                if (edit.value.kind == "compound") {
                    UiComponents.ActionButton(
                        if (edit.value.times.isEmpty()) "Add a reminder"
                        else "Reminder: " + edit.value.times.sorted().joinToString(", ") { ReminderMath.timeText(it) },
                        { editingTimes.value = true }, variant = ButtonVariant.Tonal, icon = AppIcons.reminder(),
                    )
                }
            }
        })

    if (editingTimes.value) {
        // A temporary reminder is used to seed ReminderEditor. With no times set it starts from a
        // single default of 480. Only times, days and everyN are copied back on save.
        val reminderOf = Reminder("tmp", "h", "", edit.value.name,
            times = edit.value.times.takeIf { it.isNotEmpty() } ?: listOf(480),
            days = edit.value.days, everyN = edit.value.everyN)
        ReminderEditor(reminder = reminderOf,
            title = "Reminder times",
            onDismiss = { editingTimes.value = false },
            onSave = { saved ->
                edit.value = edit.value.copy(times = saved.times, days = saved.days, everyN = saved.everyN)
                editingTimes.value = false
            })
    }

    editingDate.value?.let { isStart ->
        val seed = if (isStart) edit.value.startDay.takeIf { it > 0 } ?: todayEpoch()
        else edit.value.endDay.takeIf { it > 0 } ?: (todayEpoch() + 28)

        DatePicker(
            onDismiss = { editingDate.value = null },
            onPick = { d -> edit.value = if (isStart) edit.value.copy(startDay = d.toEpochDay())
                else edit.value.copy(endDay = d.toEpochDay()) },
            initial = LocalDate.ofEpochDay(seed))
    }
}

private fun accept(proposal: Proposal, context: Context, actionListener: ActionListener, onDismiss: () -> Unit, item: ProposalItem) {
    // Nothing is added while accepting is off, nor for an item that is decided, blank or of a
    // kind that cannot become part of the log.
    if (!Settings.acceptProposals) {
        actionListener.addActionWithHint("Accepting is off. Turn it on in the Privacy tab.", null, null)
        return
    }
    if (!Proposals.canAccept(item)) return
    // Today's epoch day is read once and used for both the reminder and the cycle built below.
    val epoch = todayEpoch()
    val updated = Proposals.decide(proposal, item.id, "accepted")
    // Captures the new reminder from inside the edit block, so its alarm is scheduled outside that
    // block.
    var which: Reminder? = null

    HealthVault.edit(context) { d ->
        val next = if (item.kind == "compound") {
            // The compound and its reminder each get their own Repo.id() call, and the reminder is
            // linked through compound.id. reminderOf may return null, in which case only the
            // compound is added.
            val compound = Proposals.compoundOf(item, Repo.id())
            var d2 = d.copy(compounds = d.compounds + compound)
            val reminder = Proposals.reminderOf(item, Repo.id(), compound.id, epoch)
            if (reminder != null) {
                d2 = d2.copy(reminders = d2.reminders + reminder)
            }
            which = reminder
            d2
        } else d.copy(cycles = d.cycles + Proposals.cycleOf(item, Repo.id(), epoch))
        replaceProposal(proposal, updated, next)
    }

    // runCatching drops any failure from Alarms.schedule, so the item stays accepted even if its
    // alarm could not be set.
    which?.let { r -> runCatching { Alarms.schedule(context, r) } }
    settle(context, proposal, updated)
    actionListener.addActionWithHint("Accepted. It is in your log, labelled as from the assistant.", null, null)
    // The sheet closes only after decide leaves the proposal non-pending, typically once its last
    // item is decided.
    if (updated.status != "pending") onDismiss()
}

/**
 * Swaps in the updated proposal by id. If no id matches, the data comes back unchanged.
 */
private fun replaceProposal(proposal: Proposal, updated: Proposal, d: HealthData): HealthData =
    d.copy(proposals = d.proposals.map { p -> if (p.id == proposal.id) updated else p })

/**
 * Replaces one item, matched by item id, inside the proposal matched by proposal id, and leaves
 * every other proposal and item as it was.
 */
private fun replaceProposalItem(proposal: Proposal, item: ProposalItem, d: HealthData): HealthData =
    d.copy(proposals = d.proposals.map { p -> if (p.id == proposal.id) p.copy(items = p.items.map { i -> if (i.id == item.id) item else i }) else p })

/**
 * Stores an edited or re-kinded item without deciding it, so the proposal's status does not
 * change.
 */
private fun replaceItem(context: Context, proposal: Proposal, item: ProposalItem) {
    HealthVault.edit(context) { replaceProposalItem(proposal, item, it) }
}

/**
 * Marks one item dismissed and, when that settles the proposal, reports it and closes the sheet.
 * Unlike accept, it does not check Settings.acceptProposals.
 */
private fun dismiss(proposal: Proposal, context: Context, onDismiss: () -> Unit, item: ProposalItem) {
    val updated = Proposals.decide(proposal, item.id, "dismissed")
    HealthVault.edit(context) { replaceProposal(proposal, updated, it) }
    settle(context, proposal, updated)
    if (updated.status != "pending") onDismiss()
}

// Reports the outcome once the proposal is no longer pending.
private fun settle(ctx: Context, before: Proposal, after: Proposal) {
    // Reports the proposal's original id and type together with its new status.
    if (after.status != "pending") Proposals.writeBack(before.id, before.type, after.status)
}
