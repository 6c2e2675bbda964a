/*
 * Renders a sheet that logs a new set or corrects one already logged, keeping the whole typed
 * entry in one saveable state object. It reads the set and its block from the session view and
 * builds starting values from a carry-over source and the previous reading. Every chip, checkbox
 * and field then replaces that entry with an edited copy. Saving calls the engine's logEntry with
 * the revision the sheet last saw, and done routes the result: a saved record goes to onSaved, a
 * message goes in place, and a conflict opens a dialog. The dialog either drops the entry or
 * rebuilds the edit and writes it with saveOverwrite.
 */
package `fun`.harshit.keelgym.ui.spec.logging

import android.view.HapticFeedbackConstants
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import app.ui.AppIcons
import app.ui.ButtonVariant
import app.ui.ConfirmDialog
import app.ui.SpacingTokens
import app.ui.ThemedBottomSheet
import app.ui.UiComponents
import app.ui.UiComponents.ChipRow
import app.ui.themeTokens
import `fun`.harshit.keelgym.logic.spec.logging.BlockText
import `fun`.harshit.keelgym.logic.spec.logging.Edit
import `fun`.harshit.keelgym.logic.spec.logging.EntryInput
import `fun`.harshit.keelgym.logic.spec.logging.LoadInput
import `fun`.harshit.keelgym.logic.spec.logging.LogResult
import `fun`.harshit.keelgym.logic.spec.logging.LogText
import `fun`.harshit.keelgym.logic.spec.logging.LoggingEngine
import `fun`.harshit.keelgym.logic.spec.logging.SessionView
import `fun`.harshit.keelgym.logic.spec.logging.SetEdit
import `fun`.harshit.keelgym.logic.spec.logging.toResult
import `fun`.harshit.keelgym.model.EndingReason
import `fun`.harshit.keelgym.model.LoadBasis
import `fun`.harshit.keelgym.model.SetRecord
import `fun`.harshit.keelgym.model.SetStatus
import `fun`.harshit.keelgym.ui.GymIcons

/**
 * Log a set, or correct one that is already logged.
 */
@Composable
fun SetSheet(
    engine: LoggingEngine,
    view: SessionView,
    setId: String,
    onDismiss: () -> Unit,
    onSaved: (SetRecord) -> Unit,
    onRecord: ((SetRecord) -> Unit)? = null,
) {
    // Both lookups go through the current view and can return null, which the check below relies
    // on.
    val freshSet = view.set(setId)
    val block = view.blockOf(setId)

    // The set or its block can disappear while the sheet is open, so close rather than crash.
    if (freshSet == null || block == null) {
        // Calling onDismiss inside LaunchedEffect runs it once after composition rather than
        // during it, and the return stops the rest of the body from reading the null values.
        LaunchedEffect(Unit) { onDismiss() }
        return
    }

    val haptic = LocalView.current
    // Keyed on both view and setId, so the slot is worked out again whenever a new view arrives
    // for the same set.
    val slot = remember(view, setId) { BlockText.slotOf(block, setId) }
    val prescription = block.prescription
    val previousReading = block.previous[freshSet.id]
    // Depends on slot, so it is computed after it and uses the same keys.
    val carryOverSource = remember(view, setId) { BlockText.carryOverSource(block, slot, freshSet) }
    // Keyed only on setId, so a newer view does not rebuild the defaults. The saveable entry below
    // also uses them only when it is first created.
    val defaults = remember(setId) {
        SetEdit.defaultsFor(freshSet, carryOverSource, previousReading?.set, view.equipment)
    }

    // The typed entry survives rotation and process death.
    var entry by rememberSaveable(setId, stateSaver = entrySaver) { mutableStateOf(defaults) }

    /** The revision this sheet last saw. Saved, because a stale one is precisely what a
     *  conflict is made of. */
    var baseRevision by rememberSaveable(setId) { mutableIntStateOf(engine.revisionOf(setId) ?: 0) }

    // Unlike entry and baseRevision, these three flags use plain remember, so rotation or process
    // death resets them to their starting values.
    var error by remember { mutableStateOf<String?>(null) }
    var conflict by remember { mutableStateOf(false) }
    var saving by remember { mutableStateOf(false) }

    // Decides the save button's label, whether the timer controls or the elapsed time are shown,
    // and the "(logged)" suffix.
    val completed = freshSet.status == SetStatus.COMPLETED
    // Looked up again on each recomposition from the entry's equipmentId. It is null when no
    // machine is chosen or the id is not in the view's list.
    val equipment = view.equipment.firstOrNull { it.id == entry.equipmentId }

    // The saving flag is cleared before any branch runs, so the save button comes back in every
    // outcome.
    fun done(result: LogResult) {
        saving = false
        when (result) {
            is LogResult.Saved -> {
                // Haptics stay on when the preference cannot be read.
                if (runCatching { themeTokens().feedback.haptics }.getOrDefault(true)) {
                    haptic.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                }
                // The sheet does not close itself on success. What happens next is up to the
                // caller's onSaved.
                onSaved(result.set)
            }
            is LogResult.Invalid ->
                // Nothing was written: say so in place instead of closing the sheet and losing it.
                error = result.message
            is LogResult.Conflict ->
                // Kept in the sheet: overwriting blind would clobber the change that hit us.
                conflict = true
            is LogResult.Failed ->
                // Surface the failure and keep the sheet open so the entry is not lost and can be
                // retried.
                error = result.message
        }
    }

    ThemedBottomSheet(onDismiss) {
        // The sheet bounds the column's height, so a long form scrolls instead of being cut off.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()).fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm),
        ) {
            Text(block.name, style = UiComponents.getDefaultStyles().title)
            Text(
                BlockText.positionLabel(block, freshSet) + if (completed) " (logged)" else "",
                color = themeTokens().muted,
                style = UiComponents.getDefaultStyles().small,
            )

            Row(
                modifier = Modifier.fillMaxWidth().padding(top = SpacingTokens.spacingSm),
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd),
            ) {
                Column(Modifier.weight(1f)) {
                    Text("Today's target", color = themeTokens().muted, style = UiComponents.getDefaultStyles().label)
                    Text(LogText.targetLine(prescription), style = UiComponents.getDefaultStyles().body)
                    // takeIf turns an empty effort line into null, so no blank text row is drawn.
                    val effort = LogText.effortLine(prescription).takeIf { it.isNotEmpty() }
                    if (effort != null) {
                        Text(effort, color = themeTokens().muted, style = UiComponents.getDefaultStyles().small)
                    }
                }
                Column(Modifier.weight(1f)) {
                    // The header gains the earlier session's date only when there is a previous
                    // reading.
                    val lastTime = previousReading?.let { "Last time, ${BlockText.dateLabel(it.sessionStartedAt)}" } ?: "Last time"
                    Text(lastTime, color = themeTokens().muted, style = UiComponents.getDefaultStyles().label)
                    if (previousReading == null) {
                        Text("No earlier session", color = themeTokens().muted, style = UiComponents.getDefaultStyles().small)
                    } else {
                        Text(LogText.summary(previousReading.set), style = UiComponents.getDefaultStyles().body)
                        // A reading taken on a different machine is still shown, but with a
                        // warning that the numbers may not compare.
                        if (previousReading.differentMachine) {
                            Text("Different machine, not like for like", color = themeTokens().warning, style = UiComponents.getDefaultStyles().small)
                        }
                    }
                }
            }

            // ---- Set timer -------------------------------------------------------------
            if (!completed) {
                // An unfinished set shows either a start button or a live clock, depending on
                // whether startedAt is set.
                if (freshSet.startedAt == null) {
                    UiComponents.ActionButton(
                        "Start set timer",
                        {
                            // After the timer starts, the revision is read again. If the engine
                            // returns null, the old baseline is kept.
                            engine.startTimer(freshSet)
                            // Starting the timer is this sheet's own write, so move the baseline along.
                            baseRevision = engine.revisionOf(setId) ?: baseRevision
                        },
                        Modifier.fillMaxWidth(),
                        variant = ButtonVariant.Tonal,
                        icon = GymIcons.timer,
                    )
                } else {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        UiComponents.showIndicator(GymIcons.timer, contentDescription = null, tint = themeTokens().accent)
                        Text("Set running", color = themeTokens().muted, style = UiComponents.getDefaultStyles().body)
                        // This branch is reached only when startedAt is not null.
                        LiveSeconds(freshSet.startedAt!!, style = UiComponents.getDefaultStyles().numeral, color = themeTokens().accent)
                    }
                }
            } else if (freshSet.startedAt != null && freshSet.completedAt != null && freshSet.completedAt!! >= freshSet.startedAt!!) {
                // The timestamps are in milliseconds, and dividing by 1000 drops the remainder.
                // For example, 1,000 to 91,500 gives 90 seconds. The guard above means a negative
                // span is never shown.
                Text(
                    "Set took ${LogText.clock((freshSet.completedAt!! - freshSet.startedAt!!) / 1000L)}",
                    color = themeTokens().muted,
                    style = UiComponents.getDefaultStyles().small,
                )
            }

            // The record option is hidden for warm-ups. It dismisses this sheet before handing the
            // set to onRecord.
            if (onRecord != null && !entry.warmup) {
                UiComponents.ActionButton(
                    "Record this set (optional)",
                    { onDismiss(); onRecord(freshSet) },
                    Modifier.fillMaxWidth(),
                    variant = ButtonVariant.Tonal,
                    icon = AppIcons.video,
                )
                Text("Films the set and scores it. Do it first, then log the weight and reps afterwards.")
            }

            // ---- Entry -----------------------------------------------------------------
            UiComponents.showSwitchRow("Warm-up set", entry.warmup, { entry = entry.copy(warmup = it) }, contentDescription = "Warm-ups never count as working sets.")

            UiComponents.expandableSection("Weight") {
                // The main load of the previous set feeds the one-tap shortcut. The shortcut
                // message appears only when that load has a value.
                val lastLoad = previousReading?.set?.let { SetEdit.mainLoadOf(it) }
                LoadFields(
                    value = entry.load,
                    onChange = { entry = entry.copy(load = it) },
                    equipment = equipment,
                    setMessage = if (lastLoad != null && lastLoad.value != null) "Use ${LogText.loadShort(lastLoad)} from last time" else null,
                    onSetLoad = {
                        val kg = lastLoad?.value
                        if (kg != null) {
                            // Only the load's text is replaced, so the basis and inferred flag the
                            // entry already had are kept.
                            entry = entry.copy(load = entry.load.copy(weightText = LogText.num(kg)))
                        }
                    },
                )
            }

            UiComponents.expandableSection("Reps") {
                // The count is null when reps are marked not recalled or the trimmed text is not a
                // whole number. For example, " 8 " gives 8, while "8.5" or "" give null.
                val count = if (entry.repsNotRecalled) null else entry.repsText.trim().toIntOrNull()
                // Rep feedback is only given for working sets that have a prescription and a
                // readable count.
                val feedback = if (prescription != null && !entry.warmup && count != null) {
                    LogText.repFeedback(count, prescription.repsMin, prescription.repsMax)
                } else {
                    null
                }

                RepsFields(
                    value = entry.repsText,
                    notRecalled = entry.repsNotRecalled,
                    onChange = { entry = entry.copy(repsText = it) },
                    onNotRecalledChange = { entry = entry.copy(repsNotRecalled = it) },
                    feedback = feedback,
                )
                Text(
                    "Only full-range reps count here. Partials, a drop stage or another movement are added afterwards with the quick buttons.",
                    color = themeTokens().muted,
                    style = UiComponents.getDefaultStyles().label,
                )
            }

            UiComponents.expandableSection("How it ended", subtitle = "Your own report, not a measurement.") {
                ChipRow {
                    // One chip per EndingReason, in declaration order. Selecting a chip replaces
                    // the ending.
                    for (option in EndingReason.values()) {
                        UiComponents.drawChip(LogText.endingName(option), entry.ending == option, { entry = entry.copy(ending = option) })
                    }
                }
                FieldLabel("Reps left in the tank")
                ChipRow {
                    UiComponents.drawChip("Not reported", entry.rir == null, { entry = entry.copy(rir = null) })
                    // Offers reps in reserve from 0 to 4. A rir of null means the person did not
                    // report it.
                    for (left in 0 until 5) {
                        UiComponents.drawChip(if (left == 0) "None left" else "$left left", entry.rir == left, { entry = entry.copy(rir = left) })
                    }
                }
                FieldLabel("Pain during the set")
                ChipRow {
                    UiComponents.drawChip("Not reported", entry.pain == null, { entry = entry.copy(pain = null) })
                    // Offers pain from 0 to 10, eleven chips, plus "Not reported" for null.
                    for (level in 0 until 11) {
                        UiComponents.drawChip(if (level == 0) "None" else level.toString(), entry.pain == level, { entry = entry.copy(pain = level) })
                    }
                }
            }

            UiComponents.expandableSection("Machine and settings") {
                // Machine chips appear only when the view lists equipment. The settings and note
                // fields are always shown.
                if (view.equipment.isNotEmpty()) {
                    ChipRow {
                        UiComponents.drawChip("No machine chosen", entry.equipmentId == null, { entry = entry.copy(equipmentId = null) })
                        for (item in view.equipment) {
                            UiComponents.drawChip(
                                item.name,
                                entry.equipmentId == item.id,
                                {
                                    // Carry the machine's own unit across, but never guess one and
                                    // never overwrite a unit the person already chose.
                                    val adoptBasis = item.loadBasis != LoadBasis.UNKNOWN &&
                                        (entry.load.basis == LoadBasis.UNKNOWN || entry.load.inferred)
                                    // Example: if the entry's basis is UNKNOWN or was inferred,
                                    // picking a machine with a known basis adopts that basis and
                                    // marks it not inferred. A basis the person chose stays as it
                                    // is, and only equipmentId changes.
                                    entry = entry.copy(
                                        load = if (adoptBasis) entry.load.copy(basis = item.loadBasis, inferred = false) else entry.load,
                                        equipmentId = item.id,
                                    )
                                },
                            )
                        }
                    }
                }
                UiComponents.LabeledCard(
                    entry.settingsText,
                    { entry = entry.copy(settingsText = it) },
                    Modifier.fillMaxWidth().padding(top = SpacingTokens.spacingSm),
                    "Settings (seat, pad, angle)",
                )
                UiComponents.LabeledCard(
                    entry.note,
                    { entry = entry.copy(note = it) },
                    Modifier.fillMaxWidth().padding(top = SpacingTokens.spacingSm),
                    "Note (optional)",
                )
            }

            // The message stays above the save button until the next save attempt clears it.
            error?.let { message ->
                Text(message, modifier = Modifier.padding(top = SpacingTokens.spacingSm), color = themeTokens().danger, style = UiComponents.getDefaultStyles().body)
            }

            val term = if (completed) "Save changes" else "Save set"
            UiComponents.ActionButton(
                term,
                {
                    // The saving flag, together with enabled = !saving, blocks a second submit
                    // while one is being handled.
                    if (!saving) {
                        saving = true
                        error = null
                        // Build on the stored copy only while nobody else has changed it since
                        // this sheet last saw it.
                        val target = (if (engine.revisionOf(setId) == baseRevision) engine.current(setId) else null) ?: freshSet
                        // When the stored revision still equals baseRevision, the engine's current
                        // copy is used, falling back to freshSet if that is null. Otherwise
                        // freshSet is used. In both cases baseRevision is passed along with the
                        // entry, and done handles whatever comes back.
                        done(engine.logEntry(view, target, entry, baseRevision))
                    }
                },
                Modifier.fillMaxWidth().padding(top = SpacingTokens.spacingXl),
                enabled = !saving,
            )
        }
    }

    // The dialog is drawn alongside the sheet while the flag is true, and either button clears the
    // flag.
    if (conflict) {
        ConfirmDialog(
            "Changed somewhere else",
            {
                // Drop what was typed and close; the saved version stands.
                conflict = false
                // Closing here discards the typed entry.
                onDismiss()
            },
            "Keep my entry",
            {
                // Keep what was typed and overwrite the stored version.
                conflict = false
                // The edit is rebuilt from freshSet and the typed entry, stamped with the current
                // time. A rejected edit shows its message in the sheet. An accepted one is written
                // with saveOverwrite under "log", converted by toResult and sent through done, so
                // it is handled like a normal save.
                val edit = SetEdit.applyEntry(freshSet, entry, equipment, System.currentTimeMillis())
                when (edit) {
                    is Edit.Err -> error = edit.message
                    is Edit.Ok -> done(engine.saveOverwrite(edit.value, "log").toResult())
                }
            },
            "Use the other version",
            "This set was changed on another device or by your assistant while you were editing it. Keep what you typed, or drop it and use the saved version?",
        )
    }
}

/** Saves the typed entry field by field, so it survives rotation and process death. */
private val entrySaver: Saver<EntryInput, Any> = listSaver(
    save = { e ->
        listOf(
            e.load.weightText, e.load.basis.name, e.load.bothHands, e.load.inferred, e.repsText, e.repsNotRecalled,
            e.ending.name, e.rir, e.pain, e.equipmentId, e.settingsText, e.warmup, e.note,
        )
    },
    restore = { v ->
        EntryInput(
            LoadInput(v[0] as String, LoadBasis.valueOf(v[1] as String), v[2] as Boolean, v[3] as Boolean),
            v[4] as String, v[5] as Boolean, EndingReason.valueOf(v[6] as String), v[7] as Int?, v[8] as Int?,
            v[9] as String?, v[10] as String, v[11] as Boolean, v[12] as String,
        )
    },
)
