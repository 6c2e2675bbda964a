package `fun`.harshit.keelgym.ui

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.health.CheckIn
import `fun`.harshit.keelgym.health.HealthData
import `fun`.harshit.keelgym.health.HealthVault
import `fun`.harshit.keelgym.health.Markers
import `fun`.harshit.keelgym.health.Panel
import `fun`.harshit.keelgym.health.RangeOverride
import `fun`.harshit.keelgym.health.SideEffect
import `fun`.harshit.keelgym.health.Vital
import `fun`.harshit.keelgym.logic.Analytics
import `fun`.harshit.keelgym.logic.Calc
import `fun`.harshit.keelgym.logic.Reminder
import `fun`.harshit.keelgym.service.Alarms
import app.ui.ComposeStyles.defaultStyle as LocalToaster
import app.ui.ConfirmDialog
import app.ui.SpacingTokens
import app.ui.ThemedBottomSheet as Sheet
import app.ui.UiComponents.ChipRow
import app.ui.UiComponents.DatePicker as DateDialog
import app.ui.themeTokens as palette
import app.ui.windowSize as currentLayout
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/** Pick a number out of a field that may use a comma for the decimal. */
private fun num(s: String): Double? = s.trim().replace(',', '.').toDoubleOrNull()

/** Applies [f] to the stored health log. */
internal fun hedit(ctx: Context, f: (HealthData) -> HealthData) {
    HealthVault.edit(ctx, f)
}

/** Colour of a cycle phase, by its kind. */
@Composable
internal fun phaseTint(kind: String): Color = when (kind) {
    "cruise" -> palette().info
    "pct" -> palette().good
    "trt" -> palette().accent
    "blast" -> palette().danger
    else -> palette().muted
}

/**
 * Converts epoch milliseconds to a calendar date in the given zone, which defaults to the device
 * zone.
 */
private fun dayOf(at: Long, zone: ZoneId = ZoneId.systemDefault()): LocalDate =
    LocalDate.ofInstant(Instant.ofEpochMilli(at), zone)

// ── Daily log ───────────────────────────────────────────────────────────

@Composable
fun DailyLogTab(data: HealthData) {
    val context = LocalContext.current
    val today = todayEpoch()
    // There is one check-in per day. Without one, an unsaved blank check-in is used.
    val existing = data.checkins.firstOrNull { it.day == today }
        ?: CheckIn(id = Repo.id(), day = today)
    // Keyed on the check-in's id and day, so the draft resets when today's stored check-in appears
    // or the day changes.
    var checkIn by remember(existing.id, existing.day) { mutableStateOf(existing) }
    // A sleep value of 0 shows as an empty field, not "0".
    var sleepText by remember(existing.id) {
        mutableStateOf(if (existing.sleepH > 0.0) Calc.fmt(existing.sleepH) else "")
    }
    var editing by remember { mutableStateOf<SideEffect?>(null) }

    // A small label over a row of choices.
    @Composable
    fun rate(label: String, value: Int, onChange: (Int) -> Unit) {
        Text(
            label, Modifier.padding(top = SpacingTokens.sm),
            color = palette().muted, style = palette().typography.label,
        )
        ChipRow {
            // Ratings run from 1 to 5. A value outside that range leaves no chip selected.
            for (n in 1..5) {
                FilterChip(selected = value == n, onClick = { onChange(n) }, label = { Text(n.toString()) })
            }
        }
    }

    TabPage {
        item { Text("Today", style = MaterialTheme.typography.titleMedium) }
        item {
            Column {
                OutlinedTextField(
                    value = sleepText, onValueChange = { sleepText = it },
                    label = { Text("Sleep (h)") },
                )
                rate("Mood", checkIn.mood) { checkIn = checkIn.copy(mood = it) }
                rate("Energy", checkIn.energy) { checkIn = checkIn.copy(energy = it) }
                // Sleep text that doesn't parse is saved as 0. Removing by id and then appending
                // keeps one entry per id.
                Button(onClick = {
                    val saved = checkIn.copy(sleepH = num(sleepText) ?: 0.0)
                    hedit(context) { d -> d.copy(checkins = d.checkins.filter { it.id != saved.id } + saved) }
                }) { Text("Save") }
            }
        }
        // The seven latest check-ins by day, reversed below so the oldest shows first. The line is
        // shown only when there are at least two.
        val recent = data.checkins.sortedByDescending { it.day }.take(7)
        if (recent.size >= 2) {
            item {
                Text("Sleep: " + recent.reversed().joinToString(" · ") { Calc.fmt(it.sleepH) })
            }
        }
        item { Text("Side effects", style = MaterialTheme.typography.titleMedium) }
        item {
            Button(onClick = {
                editing = SideEffect(id = Repo.id(), at = System.currentTimeMillis(), symptom = "")
            }) { Text("Add side effect") }
        }
        // Newest first, capped at 20.
        val effects = data.effects.sortedByDescending { it.at }.take(20)
        if (effects.isEmpty()) {
            item { Text("No side effects logged.") }
        }
        // The "f" prefix keeps these keys apart from other keyed items in the same list.
        items(effects.size, key = { "f" + effects[it].id }) { i ->
            val effect = effects[i]
            Row {
                Text(dayOf(effect.at).toString() + "  " + effect.symptom, Modifier.weight(1f))
                TextButton(onClick = { editing = effect }) { Text("Edit") }
                TextButton(onClick = {
                    hedit(context) { d -> d.copy(effects = d.effects.filter { it.id != effect.id }) }
                }) { Text("Delete") }
            }
        }
    }

    // The draft lives only while the dialog is shown. Closing it discards unsaved edits.
    editing?.let { effect ->
        var edit by remember { mutableStateOf(effect) }
        ConfirmDialog(
            "Side effect", { editing = null }, "Save",
            {
                // A blank symptom saves nothing and leaves the dialog open.
                if (!edit.symptom.isBlank()) {
                    hedit(context) { d -> d.copy(effects = d.effects.filter { it.id != edit.id } + edit) }
                    editing = null
                }
            },
            content = {
                OutlinedTextField(
                    value = edit.symptom, onValueChange = { edit = edit.copy(symptom = it) },
                    label = { Text("Symptom") },
                )
            },
        )
    }
}

// ── Insights ────────────────────────────────────────────────────────────

@Composable
fun InsightsTab(data: HealthData) {
    var cycleId by rememberSaveable { mutableStateOf("") }
    var metric by rememberSaveable { mutableStateOf("weight") }
    var overlay by rememberSaveable { mutableStateOf(false) }
    val zone = ZoneId.systemDefault()
    // An empty or stale selection, such as a deleted cycle, falls back to the first cycle.
    val plan = data.cycles.firstOrNull { it.id == cycleId } ?: data.cycles.firstOrNull()
    val historyRev = Repo.historyRev
    // The most trained lifts, most sessions first.
    val topLifts = remember(historyRev) {
        Repo.history.filter { it.status == "done" }
            .flatMap { workout -> workout.exercises.map { it.exerciseId } }
            .groupingBy { it }.eachCount()
            .entries.sortedByDescending { it.value }
            .take(6)
            .map { it.key }
    }

    // "weight" reads body-weight metrics. Any other key is taken as an exercise id for the
    // estimated one-rep-max series.
    fun pointsFor(): List<Pair<Long, Double>> =
        if (metric == "weight") {
            Repo.metrics.filter { it.type == "weight" }.map { Pair(it.at, it.value) }
        } else {
            Analytics.e1rmSeries(Repo.history, metric, Repo.exercises[metric], Settings.formula, Repo.setTypes)
        }

    TabPage {
        item { Text("Insights", style = MaterialTheme.typography.titleMedium) }
        if (data.cycles.isEmpty()) {
            item { Text("No cycle planned yet.") }
            // Stops here, so no chips or points are added when there are no cycles.
            return@TabPage
        }
        item {
            Column {
                ChipRow {
                    for (cycle in data.cycles) {
                        FilterChip(
                            selected = cycle.id == plan?.id, onClick = { cycleId = cycle.id },
                            label = { Text(cycle.name) },
                        )
                    }
                }
                ChipRow {
                    // Body weight is always the first choice, ahead of the lifts.
                    for (key in listOf("weight") + topLifts) {
                        FilterChip(selected = key == metric, onClick = { metric = key }, label = { Text(key) })
                    }
                }
                Row {
                    Switch(checked = overlay, onCheckedChange = { overlay = it })
                    Text("Show phases")
                }
            }
        }
        item {
            Column {
                if (overlay && plan != null) {
                    for (phase in plan.phases) {
                        Text(
                            phase.label.ifBlank { phase.kind } + ": " +
                                LocalDate.ofEpochDay(phase.startDay) + " – " + LocalDate.ofEpochDay(phase.endDay),
                            color = phaseTint(phase.kind),
                        )
                    }
                }
                // The series is rebuilt on every recomposition; it is not remembered.
                for ((at, value) in pointsFor()) {
                    Text(dayOf(at, zone).toString() + "  " + Calc.fmt(value))
                }
            }
        }
    }
}

// ── Labs ────────────────────────────────────────────────────────────────

@Composable
fun LabsTab(data: HealthData) {
    val context = LocalContext.current
    var selected by rememberSaveable { mutableStateOf("") }
    var openPanel by remember { mutableStateOf<Panel?>(null) }
    var rangeKey by remember { mutableStateOf<String?>(null) }
    var reminder by remember { mutableStateOf<Reminder?>(null) }

    // Only markers that appear in at least one panel, kept in `Markers.all` order.
    val present = Markers.all.filter { def -> data.panels.any { it.results.containsKey(def.key) } }
    // With nothing chosen, the first marker that has data is used. The key stays empty when no
    // panel has results.
    var key = selected
    if (key.isBlank()) {
        key = present.firstOrNull()?.key ?: ""
    }
    val def = Markers.find(key)
    // Oldest first.
    val series = data.panels.filter { it.results.containsKey(key) }.sortedBy { it.at }
    // Cycle phases as shaded spans behind the marker chart.
    val bands = remember(data.cycles) {
        data.cycles.flatMap { plan ->
            plan.phases.map { phase ->
                ChartBand(
                    LocalDate.ofEpochDay(phase.startDay).atStartOfDay(ZoneId.systemDefault())
                        .toInstant().toEpochMilli().toDouble(),
                    LocalDate.ofEpochDay(phase.endDay + 1L).atStartOfDay(ZoneId.systemDefault())
                        .toInstant().toEpochMilli().toDouble(),
                    palette().accent,
                    phase.label.ifBlank { phase.kind },
                )
            }
        }
    }

    TabPage {
        item { Text("Bloodwork", style = MaterialTheme.typography.titleMedium) }
        item { Text("Results from your lab reports, one marker at a time.") }
        if (data.panels.isEmpty()) {
            item {
                Button(onClick = {
                    openPanel = Panel(id = Repo.id(), at = System.currentTimeMillis())
                }) { Text("Log your first panel") }
            }
        } else {
            item {
                Column {
                    ChipRow {
                        for (marker in present) {
                            FilterChip(
                                selected = marker.key == key, onClick = { selected = marker.key },
                                label = { Text(marker.name) },
                            )
                        }
                    }
                    if (def != null) {
                        for (panel in series) {
                            // `getValue` cannot miss here, because `series` only holds panels that
                            // contain `key`.
                            Text(dayOf(panel.at).toString() + "  " + Calc.fmt(panel.results.getValue(key)) + " " + def.unit)
                        }
                        for (band in bands) {
                            Text(band.label, color = palette().muted)
                        }
                        TextButton(onClick = { rangeKey = key }) { Text("Edit range") }
                    }
                }
            }
        }
        item {
            Row {
                Button(onClick = {
                    openPanel = Panel(id = Repo.id(), at = System.currentTimeMillis())
                }) { Text("Add panel") }
                TextButton(onClick = {
                    reminder = data.reminders.firstOrNull { it.refId == "labs" } ?: Reminder(id = Repo.id())
                }) { Text("Reminder") }
            }
        }
        val sorted = data.panels.sortedByDescending { it.at }
        items(sorted.size, key = { sorted[it].id }) { i ->
            val panel = sorted[i]
            Row {
                Text(dayOf(panel.at).toString() + "  " + panel.results.size + " markers", Modifier.weight(1f))
                TextButton(onClick = { openPanel = panel }) { Text("Edit") }
                TextButton(onClick = {
                    hedit(context) { d -> d.copy(panels = d.panels.filter { it.id != panel.id }) }
                }) { Text("Delete") }
            }
        }
    }

    openPanel?.let { panel ->
        PanelEditor(panel, data, { openPanel = null })
    }

    rangeKey?.let { editedKey ->
        val editedDef = Markers.find(editedKey)
        // An unknown marker key closes the dialog instead of opening it.
        if (editedDef == null) {
            rangeKey = null
        } else {
            // A null bound shows as an empty field.
            val (low, high) = Markers.range(data, editedKey)
            var lowText by remember { mutableStateOf(low?.let { Calc.fmt(it) } ?: "") }
            var highText by remember { mutableStateOf(high?.let { Calc.fmt(it) } ?: "") }
            ConfirmDialog(
                editedDef.name + " range", { rangeKey = null }, "Save",
                {
                    // Adding the pair replaces any earlier override for this marker. A blank or
                    // unparseable field stores a null bound.
                    hedit(context) { d ->
                        d.copy(ranges = d.ranges + Pair(editedKey, RangeOverride(num(lowText), num(highText))))
                    }
                    rangeKey = null
                },
                message = "Use the range printed on your lab report (${editedDef.unit}).",
                content = {
                    Column {
                        OutlinedTextField(value = lowText, onValueChange = { lowText = it }, label = { Text("Low") })
                        OutlinedTextField(value = highText, onValueChange = { highText = it }, label = { Text("High") })
                        // Removes the override, so the marker falls back to whatever
                        // `Markers.range` gives without it.
                        TextButton(onClick = {
                            hedit(context) { d -> d.copy(ranges = d.ranges - editedKey) }
                            rangeKey = null
                        }) { Text("Reset") }
                    }
                },
            )
        }
    }

    reminder?.let { edited ->
        ReminderEditor(edited, "Bloodwork reminder", { reminder = null }) { saved ->
            val fixed = saved.copy(src = "h", refId = "labs", label = "Bloodwork")
            hedit(context) { d -> d.copy(reminders = d.reminders.filter { it.id != fixed.id } + fixed) }
            Alarms.schedule(context, fixed)
            reminder = null
        }
    }
}

@Composable
private fun PanelEditor(panel: Panel, data: HealthData, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val toaster = LocalToaster.current
    var draft by remember { mutableStateOf(panel) }
    var showAll by remember { mutableStateOf(false) }
    // Seeded once from the panel's stored values. Each key is a marker key.
    val texts = remember {
        SnapshotStateMap<String, String>().apply {
            for ((key, value) in panel.results) {
                put(key, Calc.fmt(value))
            }
        }
    }
    var pickDate by remember { mutableStateOf(false) }
    val columns = currentLayout().columns
    // The latest dose taken at or before the panel's date.
    val lastDose = data.doses.filter { it.at <= draft.at }.maxByOrNull { it.at }

    Sheet(onDismiss) {
        Column {
            TextButton(onClick = { pickDate = true }) { Text(dayOf(draft.at).toString()) }
            if (lastDose != null) {
                Text("Last dose: " + dayOf(lastDose.at), color = palette().muted)
            }
            // A panel with no entries starts with every marker. Otherwise only markers that have a
            // text entry are shown. A field cleared after typing keeps its entry, so it stays
            // visible.
            val shown = if (showAll || texts.isEmpty()) Markers.all else Markers.all.filter { texts.containsKey(it.key) }
            // `chunked` throws for a size of zero or less, so the column count is held at one or
            // more.
            for (row in shown.chunked(columns.coerceAtLeast(1))) {
                Row {
                    for (marker in row) {
                        OutlinedTextField(
                            value = texts[marker.key] ?: "",
                            onValueChange = { texts[marker.key] = it },
                            label = { Text(marker.name + " (" + marker.unit + ")") },
                            modifier = Modifier.weight(1f),
                        )
                    }
                }
            }
            TextButton(onClick = { showAll = !showAll }) { Text(if (showAll) "Fewer markers" else "All markers") }
            // Fields that don't parse are dropped, and the panel's results are replaced as a
            // whole. Clearing a field removes that marker from the panel, and saving is refused
            // when nothing parses.
            Button(onClick = {
                val results = texts.mapNotNull { (key, text) -> num(text)?.let { key to it } }.toMap()
                if (results.isEmpty()) {
                    toaster.addActionWithHint("Enter at least one value", null, null)
                } else {
                    val saved = draft.copy(results = results)
                    hedit(context) { d -> d.copy(panels = d.panels.filter { it.id != saved.id } + saved) }
                    onDismiss()
                }
            }) { Text("Save") }
        }
    }

    if (pickDate) {
        DateDialog(
            { pickDate = false },
            { date ->
                draft = draft.copy(at = date.atTime(9, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())
            },
            LocalDate.ofInstant(Instant.ofEpochMilli(draft.at), ZoneId.systemDefault()),
        )
    }
}

// ── Privacy ─────────────────────────────────────────────────────────────

@Composable
fun PrivacyTab(data: HealthData, onErased: () -> Unit) {
    val context = LocalContext.current
    val toaster = LocalToaster.current
    var mode by remember { mutableStateOf<String?>(null) }
    var passphrase by remember { mutableStateOf("") }
    var confirmErase by remember { mutableStateOf(false) }
    var confirmCsv by remember { mutableStateOf(false) }
    var pending by remember { mutableStateOf<ByteArray?>(null) }

    val exportLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument("application/octet-stream"),
    ) { uri ->
        if (uri != null) {
            runCatching {
                context.contentResolver.openOutputStream(uri)?.use {
                    it.write(HealthVault.exportEncrypted(context, passphrase.toCharArray()))
                }
                toaster.addActionWithHint("Encrypted backup saved", null, null)
            }.onFailure { toaster.addActionWithHint("Could not save the file", null, null) }
        }
        // Cleared whatever the outcome, including when the file picker is cancelled.
        passphrase = ""
    }
    val csvLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("text/csv")) { uri ->
        if (uri != null) {
            runCatching {
                context.contentResolver.openOutputStream(uri)?.use {
                    // The CSV is built from `HealthVault.peek` and written as UTF-8.
                    it.write(HealthVault.exportCsv(HealthVault.peek(context)).toByteArray(Charsets.UTF_8))
                }
                toaster.addActionWithHint("CSV saved", null, null)
            }.onFailure { toaster.addActionWithHint("Could not save the file", null, null) }
        }
    }
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) {
            // The whole file is read into memory. A read failure or a null stream leaves `pending`
            // null, and no passphrase dialog is shown.
            pending = runCatching {
                context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            }.getOrNull()
            if (pending != null) {
                mode = "import"
            } else {
                toaster.addActionWithHint("Could not read the file", null, null)
            }
        }
    }

    TabPage {
        item { Text("Privacy", style = MaterialTheme.typography.titleMedium) }
        item { Text("Encrypted backup", style = MaterialTheme.typography.titleSmall) }
        item { Text("A backup file is locked with a passphrase you choose.") }
        item { Text("Restore", style = MaterialTheme.typography.titleSmall) }
        item { Text("Restoring asks for the passphrase of the backup.") }
        item { Text("Plain-text export", style = MaterialTheme.typography.titleSmall) }
        item { Text("A CSV export is not encrypted.") }
        item { Text("Erase", style = MaterialTheme.typography.titleSmall) }
        item { Button(onClick = { mode = "export" }) { Text("Export encrypted backup") } }
        item { Button(onClick = { importLauncher.launch(arrayOf("*/*")) }) { Text("Restore from backup") } }
        item { TextButton(onClick = { confirmCsv = true }) { Text("Export CSV") } }
        item { TextButton(onClick = { confirmErase = true }) { Text("Erase the health log") } }
        item {
            Text(
                "${data.doses.size} doses, ${data.panels.size} panels, ${data.vitals.size} vitals",
                color = palette().muted,
            )
        }
    }

    mode?.let { current ->
        ConfirmDialog(
            if (current == "export") "Choose a passphrase" else "Passphrase of the backup",
            {
                // Dismissing clears the passphrase and any file bytes read for restore.
                mode = null
                passphrase = ""
                pending = null
            },
            if (current == "export") "Continue" else "Restore",
            {
                // The six-character minimum applies to both export and restore.
                if (passphrase.length < 6) {
                    toaster.addActionWithHint("At least 6 characters", null, null)
                } else if (current == "export") {
                    // The passphrase is kept after the dialog closes, because the export callback
                    // reads it once a file is picked.
                    mode = null
                    exportLauncher.launch("keelgym-health.kgh")
                } else {
                    val bytes = pending
                    val message = if (bytes != null) {
                        // The log is unlocked before the alarms are rescheduled from it. A wrong
                        // passphrase and a file that isn't a backup give the same message.
                        if (HealthVault.importEncrypted(context, bytes, passphrase.toCharArray())) {
                            HealthVault.unlock(context)
                            Alarms.rescheduleAll(context)
                            "Restored"
                        } else {
                            "Wrong passphrase or not a backup"
                        }
                    } else {
                        "Wrong passphrase or not a backup"
                    }
                    // The dialog state is cleared after both success and failure, so the read
                    // bytes and the passphrase are not kept.
                    toaster.addActionWithHint(message, null, null)
                    mode = null
                    passphrase = ""
                    pending = null
                }
            },
            message = if (current == "export")
                "The file is encrypted with it. Without the passphrase nobody can open it, including you."
            else "Restoring replaces the current health log.",
            content = {
                OutlinedTextField(
                    value = passphrase, onValueChange = { passphrase = it },
                    label = { Text("Passphrase") },
                    visualTransformation = PasswordVisualTransformation(),
                )
            },
        )
    }

    if (confirmCsv) {
        ConfirmDialog(
            "Plain-text file", { confirmCsv = false }, "Save CSV",
            {
                confirmCsv = false
                csvLauncher.launch("health-log.csv")
            },
            message = "This CSV is NOT encrypted. It holds your dose log, bloodwork and vitals. Keep it somewhere private and delete it after use.",
        )
    }

    if (confirmErase) {
        // The typed text lives only while the dialog is shown, and it starts empty each time the
        // dialog opens.
        var typed by remember { mutableStateOf("") }
        ConfirmDialog(
            "Erase the health log?", { confirmErase = false }, "Erase everything",
            {
                // Surrounding spaces and letter case are ignored, so " Erase " also confirms.
                if (typed.trim().equals("erase", ignoreCase = true)) {
                    // Alarms are cancelled from the reminder list before the wipe removes it.
                    for (reminder in data.reminders) {
                        Alarms.cancel(context, reminder)
                    }
                    HealthVault.wipe(context)
                    confirmErase = false
                    onErased()
                } else {
                    toaster.addActionWithHint("Type erase to confirm", null, null)
                }
            },
            message = "All compounds, doses, bloodwork and reminders are deleted and the encryption key is destroyed. This cannot be undone.",
            destructive = true,
            content = {
                OutlinedTextField(value = typed, onValueChange = { typed = it }, label = { Text("Type erase") })
            },
        )
    }
}

// ── Vitals ──────────────────────────────────────────────────────────────

@Composable
fun VitalsTab(data: HealthData) {
    val context = LocalContext.current
    val toaster = LocalToaster.current
    var sys by remember { mutableStateOf("") }
    var dia by remember { mutableStateOf("") }
    var pulse by remember { mutableStateOf("") }
    // The three readings saved from one tap all take this single time, so the list below can pair
    // systolic with diastolic by equal `at`. The time is read when the tab composes, not when Save
    // is pressed.
    val now = System.currentTimeMillis()
    // 7 × 24 × 60 × 60 × 1000 = 604800000 ms, one week.
    val weekAgo = now - 604800000L

    // Mean of the readings taken since [since], or null when there are none.
    fun avg(since: Long, list: List<Vital>): Double? {
        // `average()` of an empty list is NaN, which becomes null here and shows as "–".
        val mean = list.filter { it.at >= since }.map { it.value }.average()
        return if (mean.isNaN()) null else mean
    }

    fun series(type: String): List<Vital> = data.vitals.filter { it.type == type }.sortedBy { it.at }

    val sysSeries = series("bp_sys")
    val diaSeries = series("bp_dia")
    val rhrSeries = series("rhr")

    TabPage {
        item { Text("Vitals", style = MaterialTheme.typography.titleMedium) }
        item {
            Column {
                OutlinedTextField(value = sys, onValueChange = { sys = it }, label = { Text("Systolic") })
                OutlinedTextField(value = dia, onValueChange = { dia = it }, label = { Text("Diastolic") })
                OutlinedTextField(value = pulse, onValueChange = { pulse = it }, label = { Text("Resting pulse") })
                // Each field that parses becomes one reading. Blank or unparseable fields are
                // skipped.
                Button(onClick = {
                    val entries = listOf("bp_sys" to num(sys), "bp_dia" to num(dia), "rhr" to num(pulse))
                        .mapNotNull { (type, value) ->
                            value?.let { Vital(id = Repo.id(), type = type, value = it, at = now) }
                        }
                    if (entries.isEmpty()) {
                        toaster.addActionWithHint("Nothing to save", null, null)
                    } else {
                        // Readings are only appended. Nothing already stored is replaced.
                        hedit(context) { d -> d.copy(vitals = d.vitals + entries) }
                        sys = ""
                        dia = ""
                        pulse = ""
                        toaster.addActionWithHint("Saved", null, null)
                    }
                }) { Text("Save") }
            }
        }
        item {
            Column {
                val sysAvg = avg(weekAgo, sysSeries)
                val diaAvg = avg(weekAgo, diaSeries)
                val rhrAvg = avg(weekAgo, rhrSeries)
                Text("Last 7 days", style = MaterialTheme.typography.titleSmall)
                Text("Blood pressure: " + (sysAvg?.let { Calc.fmt(it) } ?: "–") + "/" + (diaAvg?.let { Calc.fmt(it) } ?: "–"))
                Text("Resting pulse: " + (rhrAvg?.let { Calc.fmt(it) } ?: "–"))
                Text("${data.vitals.size} readings in total", color = palette().muted)
            }
        }
        // The list is shown only when there are at least two readings.
        if (sysSeries.size >= 2) {
            item {
                Column {
                    for (reading in sysSeries) {
                        // Pairs by exact timestamp. A systolic reading with no diastolic saved at
                        // the same instant shows alone.
                        val diastolic = diaSeries.firstOrNull { it.at == reading.at }
                        Text(dayOf(reading.at).toString() + "  " + Calc.fmt(reading.value) +
                            (diastolic?.let { "/" + Calc.fmt(it.value) } ?: ""))
                    }
                }
            }
        }
        if (rhrSeries.size >= 2) {
            item {
                Column {
                    for (reading in rhrSeries) {
                        Text(dayOf(reading.at).toString() + "  " + Calc.fmt(reading.value))
                    }
                }
            }
        }
        // Only the 12 newest readings can be deleted from here. The "v" prefix keeps these keys
        // apart from other keyed items.
        val recent = data.vitals.sortedByDescending { it.at }.take(12)
        items(recent.size, key = { "v" + recent[it].id }) { i ->
            val vital = recent[i]
            Row {
                Text(dayOf(vital.at).toString() + "  " + vital.type + "  " + Calc.fmt(vital.value), Modifier.weight(1f))
                TextButton(onClick = {
                    hedit(context) { d -> d.copy(vitals = d.vitals.filter { it.id != vital.id }) }
                }) { Text("Delete") }
            }
        }
    }
}
