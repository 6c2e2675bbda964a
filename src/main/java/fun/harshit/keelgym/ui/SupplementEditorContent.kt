/*
 * Renders a scrollable form for editing one supplement and, once it is saved, the alarms attached
 * to it. Every field edit replaces the whole Supplement in supplementState with a copy, so Compose
 * redraws from the new value. savedState switches the screen between add mode and saved mode. The
 * save handler reads that flag before persisting, which lets the first press keep the form open
 * and later presses close it. Alarm actions either write straight to Repo (toggle, delete) or
 * place a Reminder in alarmState for editing elsewhere.
 */
package `fun`.harshit.keelgym.ui

import app.ui.UiComponents.ActionButton
import app.ui.AppIcons.add as AddIcon
import app.ui.ButtonVariant
import app.ui.UiComponents.ContentBox as FieldGroup
import app.ui.UiComponents.SectionLabel as Label
import app.ui.SpacingTokens.spacingMd as SpacingMd
import app.ui.SpacingTokens.spacingSm as SpacingSm
import app.ui.ThemeParser
import app.ui.UiComponents.showSwitchRow
import app.ui.UiComponents.LabeledCard as showTextBox
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Reminder
import `fun`.harshit.keelgym.logic.ReminderMath
import `fun`.harshit.keelgym.logic.Supplement

/**
 * Callers own all three MutableStates. This function reads them and writes to them through the
 * helper functions below, and keeps no state of its own apart from the scroll position.
 */
@Composable
private fun SupplementEditorContent(
    screenHeightDp: Int,
    fromScan: Boolean,
    onClose: () -> Unit,
    reminders: List<Reminder>,
    savedState: MutableState<Boolean>,
    supplementState: MutableState<Supplement>,
    alarmState: MutableState<Reminder?>
) {
    // The height is capped at 80% of the screen, so an 800 dp screen gives at most 640 dp.
    // Anything beyond that scrolls instead of growing the form.
    Column(
        modifier = Modifier
            .heightIn(max = (screenHeightDp * 0.8f).dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(SpacingSm),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = if (savedState.value) "Supplement" else "Add to stack",
            style = ThemeParser.currentTheme.typography.title
        )
        // The barcode hint appears only on the first pass after a scan. It disappears as soon as
        // savedState turns true.
        if (fromScan && !savedState.value) {
            Hint("Found by barcode ${supplementState.value.barcode}. Add the dose you take.")
        }
        // The name is replaced through setSupplement with a full copy, while the other fields use
        // narrower setters. All of them produce a new Supplement value.
        showTextBox(
            secondaryText = supplementState.value.name,
            onValueChange = { inputText ->
                setSupplement(supplementState, supplementState.value.copy(name = inputText))
            },
            label = "Name",
            modifier = Modifier.fillMaxWidth(),
            singleLine = true
        )
        showTextBox(
            secondaryText = supplementState.value.brand,
            onValueChange = { inputText ->
                setBrand(supplementState, inputText)
            },
            label = "Brand",
            modifier = Modifier.fillMaxWidth(),
            singleLine = true
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(SpacingMd),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Amount is kept as a String, so whatever is typed is stored unparsed in the
            // Supplement.
            NumField(
                value = supplementState.value.amount,
                onValueChange = { inputText ->
                    setAmount(supplementState, inputText)
                },
                label = "Dose you take",
                modifier = Modifier.weight(1f)
            )
            showTextBox(
                secondaryText = supplementState.value.unit,
                onValueChange = { inputText ->
                    setUnit(supplementState, inputText)
                },
                label = "Unit",
                modifier = Modifier.weight(1f),
                singleLine = true
            )
        }
        // This second box writes the same unit field as the box in the row above, so typing in
        // either one updates both.
        FieldGroup {
            SupplementEditorUnitField(supplementState)
        }
        showTextBox(
            secondaryText = supplementState.value.notes,
            onValueChange = { inputText ->
                setNotes(supplementState, inputText)
            },
            label = "Notes (with food, before bed...)",
            modifier = Modifier.fillMaxWidth(),
            maxLines = 2
        )
        // Facts and ingredients are only displayed and never edited here. An empty list or blank
        // text hides its section.
        if (supplementState.value.facts.isNotEmpty()) {
            Label("From the database")
            supplementState.value.facts.forEach { item ->
                Text(
                    text = item,
                    style = ThemeParser.currentTheme.typography.caption,
                    color = ThemeParser.currentTheme.mutedText
                )
            }
        }
        if (supplementState.value.ingredients.isNotBlank()) {
            Hint("Ingredients: ${supplementState.value.ingredients}")
        }
        showSwitchRow(
            status = supplementState.value.active,
            onCheckedChange = { toggleActive(supplementState, it) },
            title = "In my stack"
        )
        // The button is disabled while the name is empty or whitespace only, so a name of three
        // spaces cannot be saved.
        ActionButton(
            text = if (savedState.value) "Save" else "Add to stack",
            onClick = { saveSupplement(onClose, savedState, supplementState) },
            modifier = Modifier.fillMaxWidth(),
            enabled = supplementState.value.name.isNotBlank()
        )
        // Alarms need a stored supplement id, so they are offered only in saved mode.
        if (savedState.value) {
            Label("Alarms")
            reminders.forEach { reminder ->
                val reminderModifier = formatTime(reminder.times.toList())
                showSwitchRow(
                    title = reminderModifier,
                    status = reminder.enabled,
                    onCheckedChange = { toggleReminder(it, reminder) },
                    contentDescription = ReminderMath.daysText(reminder)
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(SpacingMd)
                ) {
                    ActionButton(
                        text = "Edit",
                        onClick = { openReminder(reminder, alarmState) },
                        variant = ButtonVariant.Ghost
                    )
                    ActionButton(
                        text = "Delete",
                        onClick = { removeReminder(reminder) },
                        variant = ButtonVariant.Ghost
                    )
                }
            }
            ActionButton(
                text = "Add alarm",
                onClick = { addReminder(supplementState, alarmState) },
                modifier = Modifier.fillMaxWidth(),
                variant = ButtonVariant.Tonal,
                icon = AddIcon
            )
            // Column is inline, so this return leaves SupplementEditorContent itself. It skips the
            // hint below, which therefore shows only in add mode.
            return
        }
        Hint("Add it to the stack first, then you can set alarms.")
    }
}

@Composable
private fun SupplementEditorUnitField(
    supplementState: MutableState<Supplement>
) {
    showTextBox(
        secondaryText = supplementState.value.unit,
        onValueChange = { inputText ->
            setUnit(supplementState, inputText)
        },
        label = "Dose unit (text: scoop, pills...)",
        modifier = Modifier.fillMaxWidth(),
        singleLine = true
    )
}

private fun isSaved(saved: MutableState<Boolean>) =
    saved.value

private fun setSaved(saved: MutableState<Boolean>, value: Boolean) {
    saved.value = value
}

/**
 * An empty list of times yields an empty title string.
 */
private fun formatTime(times: List<Int>): String =
    times.joinToString(separator = ", ") { item ->
        ReminderMath.timeText(item)
    }

private fun toggleActive(supplement: MutableState<Supplement>, it: Boolean) {
    setActive(supplement, it)
}

/**
 * The saved flag is read before it is set to true. On the first press in add mode, fromSaved is
 * false: the supplement is stored, the form switches to saved mode and stays open so alarms can be
 * added. A later press in saved mode stores the supplement again and then calls onClose.
 */
private fun saveSupplement(
    onClose: () -> Unit,
    saved: MutableState<Boolean>,
    supplement: MutableState<Supplement>
) {
    val fromSaved = isSaved(saved)
    persist(supplement.value)
    setSaved(saved, true)
    if (!fromSaved) {
        return
    }
    onClose()
}

/**
 * The toggle saves a copy of the reminder straight to Repo. The reminders list passed in is not
 * changed here.
 */
private fun toggleReminder(it: Boolean, reminder: Reminder) {
    setReminderEnabled(reminder, it)
}

private fun openReminder(reminder: Reminder, alarm: MutableState<Reminder?>) {
    editReminder(reminder, alarm)
}

private fun removeReminder(reminder: Reminder) {
    deleteReminder(reminder)
}

private fun addReminder(
    supplement: MutableState<Supplement>,
    alarm: MutableState<Reminder?>
) {
    createReminder(supplement, alarm)
}

private fun setActive(
    value: MutableState<Supplement>,
    value1: Boolean
) {
    value.value = value.value.copy(active = value1)
}

private fun setAmount(
    value: MutableState<Supplement>,
    value1: String
) {
    value.value = value.value.copy(amount = value1)
}

private fun setBrand(
    value: MutableState<Supplement>,
    value1: String
) {
    value.value = value.value.copy(brand = value1)
}

private fun setNotes(
    value: MutableState<Supplement>,
    value1: String
) {
    value.value = value.value.copy(notes = value1)
}

private fun setUnit(
    value: MutableState<Supplement>,
    value1: String
) {
    value.value = value.value.copy(unit = value1)
}

/**
 * Builds a new draft Reminder and only places it in the alarm state; nothing is written to Repo
 * here. Blank parts are dropped before joining, so amount "2" and unit "" give "2", while "2" and
 * "scoop" give "2 scoop". The reminder starts from today's epoch day through todayEpoch.
 */
private fun createReminder(
    value: MutableState<Supplement>,
    value1: MutableState<Reminder?>
) {
    val newId = Repo.id()
    val supplementId = value.value.id
    val supplementName = value.value.name
    val parts = listOf(value.value.amount, value.value.unit).filter(String::isNotBlank)
    val value2 = Reminder(
        newId,
        "s",
        supplementId,
        supplementName,
        parts.joinToString(separator = " "),
        anchorDay = todayEpoch()
    )
    value1.value = value2
}

/**
 * The reminder is removed by id only, so the Reminder object itself is not otherwise used.
 */
private fun deleteReminder(value: Reminder) {
    Repo.deleteReminder(value.id)
}

/**
 * Editing only hands the existing reminder to alarmState. Whatever observes that state does the
 * actual editing.
 */
private fun editReminder(
    value: Reminder,
    value1: MutableState<Reminder?>
) {
    value1.value = value
}

private fun persist(value: Supplement) {
    Repo.saveSupplement(value)
}

private fun setReminderEnabled(
    value: Reminder,
    value1: Boolean
) {
    // copy leaves the reminder from the list untouched; only the new copy with the changed flag is
    // saved.
    val value2: Reminder = value.copy(enabled = value1)

    Repo.saveReminder(value2)
}

private fun setSupplement(
    value: MutableState<Supplement>,
    value1: Supplement
) {
    value.value = value1
}
