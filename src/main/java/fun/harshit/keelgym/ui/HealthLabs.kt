/*
 * Builds the health log's tab screens: a daily check-in with side effects, per-cycle insight
 * charts, bloodwork panels with ranges and reminders, privacy and backup controls, and vitals.
 * Each tab receives a `HealthData` snapshot and draws from it. Changes to the log's lists go back
 * as whole-record copies through `hedit`, so the next snapshot the caller passes in shows them.
 * In-progress edits live in remembered Compose state, such as dialog drafts, field texts and mode
 * flags, and are written only when the user confirms. Backup, restore and erase in the privacy tab
 * call `HealthVault` directly rather than through `hedit`.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.data.Sync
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
import app.ui.AppIcons
import app.ui.AppShapes
import app.ui.ButtonVariant
import app.ui.ConfirmDialog
import app.ui.SwipeAction
import app.ui.SpacingTokens
import app.ui.UiComponents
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

/** [num] for the tabs' pieces in their own files, where Nutrition.kt's private num is also seen. */
internal fun readNum(s: String): Double? = num(s)

/** Applies [f] to the stored health log. */
internal fun hedit(ctx: Context, f: (HealthData) -> HealthData) {
    // The transform gets the current stored record and returns the replacement. Callers here build
    // it with `copy`, filtering by id to delete and appending to add or restore, so a change
    // touches one list at a time.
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
 * The day depends on the zone. The same millisecond can fall on different calendar dates in
 * different zones, so callers that need the user's day rely on the system default.
 */
private fun dayOf(at: Long, zone: ZoneId = ZoneId.systemDefault()): LocalDate =
    LocalDate.ofInstant(Instant.ofEpochMilli(at), zone)

/**
 * The note atop each tab of the health log: what the log is, and what it is not.
 */
@Composable
fun HealthNote() {
    UiComponents.InfoCard(
        "",
        subtitle = "Your own record of what you take. It gives no dosing advice. Discuss changes with a clinician.",
    )
}

// ── Daily log ───────────────────────────────────────────────────────────

// A small label over a row of choices.
@Composable
internal fun rate(label: String, value: Int, onChange: (Int) -> Unit) {
    // The rating is owned by the caller. This composable only reports taps through `onChange`, and
    // the chips move only after the caller passes the new value back in.
    Text(
        label, Modifier.padding(top = SpacingTokens.sm),
        color = palette().muted, style = palette().typography.label,
    )
    ChipRow {
        // Ratings run from 1 to 5. A value outside that range leaves no chip selected. Tapping
        // the current rating clears it to 0, for what is not tracked.
        for (n in 1..5) {
            // With the rating at 3, tapping 3 sends 0 and tapping 4 sends 4.
            FilterChip(selected = value == n, onClick = { onChange(if (value == n) 0 else n) }, label = { Text(n.toString()) })
        }
    }
}

/** Symptoms offered as chips in the side-effect editor. */
private val SYMPTOMS = listOf(
    "Acne", "Headache", "Water retention", "Joint pain", "Mood swings", "Poor sleep", "Low libido", "Nausea",
)

/**
 * Shows today's check-in editor, a trend of recent check-ins, and the side-effect list. Side
 * effects are added and edited through a dialog whose draft is written to the log only on save.
 */
@Composable
fun DailyLogTab(data: HealthData) {
    val context = LocalContext.current
    val today = todayEpoch()
    // Keyed on the day, so while today has no stored check-in the blank one keeps the same id
    // across recompositions. A new day gets a fresh id.
    val blankId = remember(today) { Repo.id() }
    val existing = data.checkins.firstOrNull { it.day == today }
        ?: CheckIn(id = blankId, day = today)
    // The editable check-in is rebuilt only when the id or day of the source check-in changes. A
    // newly stored check-in that reuses `blankId` keeps the state the user was typing into.
    val checkIn = remember(existing.id, existing.day) { mutableStateOf(existing) }
    // Sleep hours of 0 are treated as not entered and show an empty field instead of a formatted
    // zero.
    val sleepText = remember(existing.id) {
        mutableStateOf(if (existing.sleepH > 0.0) Calc.fmt(existing.sleepH) else "")
    }
    // Holds the side effect shown in the edit dialog. Null means the dialog is closed.
    val editing = remember { mutableStateOf<SideEffect?>(null) }

    TabPage {
        item { HealthNote() }
        // The state holders themselves are passed, not their values, so the wrapper can update the
        // check-in and the sleep text in place.
        item { DailyLogTabWrapper(checkIn, sleepText, context) }
        // The seven latest check-ins by day. The chart is shown only when there are at least two.
        val recent = data.checkins.sortedWith(CheckInByDayDescending()).take(7)
        if (recent.size >= 2) {
            item { DailyLogTrendWrapper(recent) }
        }
        item { Text("Side effects", style = MaterialTheme.typography.titleMedium) }
        item {
            // A new entry is linked to the latest logged dose.
            UiComponents.ActionButton(
                "Log a side effect",
                {
                    // The draft starts with a blank symptom and severity 1. It is not stored until
                    // the dialog saves it. With no doses logged, the dose link is an empty string.
                    editing.value = SideEffect(
                        id = Repo.id(), at = System.currentTimeMillis(), symptom = "", severity = 1,
                        doseId = data.doses.maxByOrNull { it.at }?.id.orEmpty(),
                    )
                },
                Modifier.fillMaxWidth(), ButtonVariant.Tonal, icon = AppIcons.addIcon(),
            )
        }
        // Only the 20 newest entries are listed. Older ones stay in the log but are not shown
        // here.
        val effects = data.effects.sortedWith(SideEffectByAtDescending()).take(20)
        if (effects.isEmpty()) {
            item { Text("No side effects logged.") }
        }
        // The "f" prefix keeps these keys apart from other keyed rows in the same list. Keying by
        // id lets swipe state follow an entry when the list reorders.
        items(effects.size, key = { "f" + effects[it].id }) { i ->
            val effect = effects[i]
            // Delete removes the entry by id. Undo appends the captured entry back to the end of
            // the list, and the newest-first sort puts it back in its place on screen.
            UiComponents.SwipeRow(
                action = SwipeAction(
                    "Delete", AppIcons.trashIcon(), palette().danger,
                    { hedit(context) { d -> d.copy(effects = d.effects.filter { it.id != effect.id }) } },
                    "Entry deleted",
                    { hedit(context) { d -> d.copy(effects = d.effects + effect) } },
                ),
            ) {
                // The subtitle reads as "Severity 3/5 · " followed by the date in `d MMM HH:mm`
                // form, with " · " and the notes appended only when the notes are not blank.
                UiComponents.showSettingRow(
                    effect.symptom,
                    Modifier.background(palette().cardColor, AppShapes.card()),
                    "Severity " + effect.severity + "/5 · " + dateText(effect.at, "d MMM HH:mm") +
                        if (effect.notes.isNotBlank()) " · ${effect.notes}" else "",
                    onClick = { editing.value = effect },
                )
            }
        }
    }

    // The dialog exists only while `editing` is set. Closing it removes this block from
    // composition, which drops the remembered draft, so the next opening starts from the chosen
    // entry.
    editing.value?.let { effect ->
        val edit = remember { mutableStateOf(effect) }
        ConfirmDialog(
            "Side effect", { editing.value = null }, "Save",
            {
                // A blank symptom makes Save do nothing and leaves the dialog open with no
                // message.
                if (!edit.value.symptom.isBlank()) {
                    // The stored copy with the same id is removed and the draft appended. That
                    // works as an insert for a new entry and as a replace for an existing one.
                    hedit(context) { d -> d.copy(effects = d.effects.filter { it.id != edit.value.id } + edit.value) }
                    editing.value = null
                }
            },
            content = {
                UiComponents.LabeledCard(
                    edit.value.symptom, { edit.value = edit.value.copy(symptom = it) }, Modifier.fillMaxWidth(1f),
                    label = "Symptom", singleLine = true,
                )
                ChipRow {
                    for (symptom in SYMPTOMS) {
                        // A chip copies its text into the symptom. The chip shows as selected only
                        // when the typed symptom matches it exactly, including case.
                        UiComponents.drawChip(symptom, edit.value.symptom == symptom, { edit.value = edit.value.copy(symptom = symptom) })
                    }
                }
                UiComponents.showCounterRow(
                    "Severity (1-5)", edit.value.severity, { edit.value = edit.value.copy(severity = it) },
                    flags = IntRange(1, 5),
                )
                UiComponents.LabeledCard(
                    edit.value.notes, { edit.value = edit.value.copy(notes = it) }, Modifier.fillMaxWidth(1f),
                    label = "Notes", singleLine = true,
                )
            },
        )
    }
}

// ── Insights ────────────────────────────────────────────────────────────

@Composable
fun InsightsTab(data: HealthData) {
    // Empty means no cycle was chosen yet. Together with the next lines it falls back to the first
    // cycle.
    var cycleId by rememberSaveable { mutableStateOf("") }
    // Either "weight" for bodyweight or an exercise id from `topLifts`.
    var metric by rememberSaveable { mutableStateOf("weight") }
    var overlay by rememberSaveable { mutableStateOf(false) }
    val zone = ZoneId.systemDefault()
    // If the saved id no longer matches any cycle, for example after a deletion, the first cycle
    // is used. The result is null only when there are no cycles.
    val plan = data.cycles.firstOrNull { it.id == cycleId } ?: data.cycles.firstOrNull()
    // Reading the revision makes it the key below, so the lift ranking is recounted only when
    // workout history changes.
    val historyRev = Repo.historyRev
    // The most trained lifts, most sessions first.
    val topLifts = remember(historyRev) {
        // Each exercise entry in a finished workout counts once. A lift found in 10 finished
        // workouts ranks above one found in 8, and only the top six become chips.
        Repo.history.filter { it.status == "done" }
            .flatMap { workout -> workout.exercises.map { it.exerciseId } }
            .groupingBy { it }.eachCount()
            .entries.sortedByDescending { it.value }
            .take(6)
            .map { it.key }
    }

    // Returns timestamped values in milliseconds: raw bodyweight readings, or an e1RM series built
    // from history with the user's chosen formula. It is called during composition and not cached.
    fun pointsFor(): List<Pair<Long, Double>> =
        if (metric == "weight") {
            Repo.metrics.filter { it.type == "weight" }.map { Pair(it.at, it.value) }
        } else {
            Analytics.e1rmSeries(Repo.history, metric, Repo.exercises[metric], Settings.formula, Repo.setTypes)
        }

    TabPage {
        item { HealthNote() }
        item { Text("Insights", style = MaterialTheme.typography.titleMedium) }
        if (data.cycles.isEmpty()) {
            item { Text("No cycle planned yet.") }
            // Ends the list early, so the chips and chart are not built when there is no cycle to
            // measure against.
            return@TabPage
        }
        item {
            UiComponents.ContentBox {
                ChipRow {
                    for (cycle in data.cycles) {
                        // Selection compares against `plan`, not `cycleId`, so the fallback first
                        // cycle shows as selected even before any tap.
                        FilterChip(
                            selected = cycle.id == plan?.id, onClick = { cycleId = cycle.id },
                            label = { Text(cycle.name) },
                        )
                    }
                }
                ChipRow(Modifier.padding(top = SpacingTokens.spacingMd)) {
                    UiComponents.drawChip("Bodyweight", metric == "weight", { metric = "weight" })
                    for (lift in topLifts) {
                        UiComponents.drawChip(Repo.name(lift), metric == lift, { metric = lift })
                    }
                }
                UiComponents.showSwitchRow("Overlay all cycles on one week axis", overlay, { overlay = it })
            }
        }
        item {
            UiComponents.ContentBox {
                val points = pointsFor()
                // With overlay on, one line per cycle; otherwise only the chosen cycle.
                val shownCycles = if (overlay) data.cycles else listOfNotNull(plan)
                // Each cycle becomes a window from local midnight of its start day to the moment
                // after its last phase day.
                val lines = shownCycles.mapIndexed { index, cycle ->
                    val from = LocalDate.ofEpochDay(cycle.startDay).atStartOfDay(zone).toInstant().toEpochMilli()
                    // The cycle ends after the last day of its latest phase; a cycle without
                    // phases gets a one-day window.
                    val lastDay = cycle.phases.maxOfOrNull { it.endDay } ?: cycle.startDay
                    // The end is exclusive. For a cycle starting on epoch day 100 whose latest
                    // phase ends on day 120, the window runs from midnight of day 100 to midnight
                    // of day 121.
                    val to = LocalDate.ofEpochDay(lastDay + 1L).atStartOfDay(zone).toInstant().toEpochMilli()
                    // Week indexes from `byWeekSince` are shifted by one so the axis starts at
                    // week 1. Values go through `kgToLb` when the pound setting is on.
                    val weekly = Analytics.byWeekSince(points, from, to).map { (week, value) ->
                        Pair((week + 1).toDouble(), if (Settings.isLb) Calc.kgToLb(value) else value)
                    }
                    // Colour is picked by cycle index before empty lines are dropped, so each
                    // cycle keeps its colour.
                    ChartLine(cycle.name, weekly, palette().chartColors[index % palette().chartColors.size])
                }.filter { it.pts.isNotEmpty() }
                // Phase bands show only in the single-cycle view.
                val bands = if (!overlay && plan != null) {
                    // Bands use the same 1-based week axis as the lines. A phase covering days 0
                    // to 13 of the cycle spans from (0/7)+1 = 1.0 to (14/7)+1 = 3.0.
                    plan.phases.map { phase ->
                        ChartBand(
                            (phase.startDay - plan.startDay) / 7.0 + 1, (phase.endDay + 1L - plan.startDay) / 7.0 + 1,
                            phaseTint(phase.kind), phase.label.ifBlank { phase.kind },
                        )
                    }
                } else {
                    emptyList()
                }
                // The unit in the title follows `Settings.unit`, matching the conversion applied
                // to the points above.
                Text(
                    (if (metric == "weight") "Bodyweight" else Repo.name(metric) + " e1RM") + " by cycle week (" + Settings.unit + ")",
                    style = palette().typography.title,
                )
                Spacer(Modifier.height(SpacingTokens.spacingMd))
                // One line with two or more points is enough to draw the chart. Lines with a
                // single point are then drawn alongside it.
                if (lines.any { it.pts.size >= 2 }) {
                    LineChart(
                        lines, xIsDate = false, labelX = { "wk " + it.toInt() }, bands = bands,
                        labelY = { Calc.fmt(Calc.round(it, 0.5)) },
                    )
                } else {
                    Hint("Needs at least two weeks with data inside the cycle.")
                }
                // The summary uses the first line with two or more points.
                lines.firstOrNull { it.pts.size >= 2 }?.let { line ->
                    val (startWeek, startValue) = line.pts.first()
                    // The sign is prefixed only when the change is zero or positive. For a start
                    // of 80.0 and an end of 82.4 the suffix is "(+2.4)".
                    val (endWeek, endValue) = line.pts.last()
                    Text(
                        line.name + ": week " + startWeek.toInt() + " " + Calc.fmt(Calc.round(startValue, 0.1)) +
                            " to week " + endWeek.toInt() + " " + Calc.fmt(Calc.round(endValue, 0.1)) +
                            " (" + (if (endValue >= startValue) "+" else "") + Calc.fmt(Calc.round(endValue - startValue, 0.1)) + ")",
                        Modifier.padding(top = SpacingTokens.spacingMd), style = palette().typography.body,
                    )
                }
                Hint(
                    "Correlation is not cause. Sleep, food, training volume and many other things move these numbers too.",
                    Modifier.padding(top = SpacingTokens.spacingMd),
                )
            }
        }
    }
}

// ── Labs ────────────────────────────────────────────────────────────────

@Composable
fun LabsTab(data: HealthData) {
    val context = LocalContext.current
    // Only the selected marker survives recreation. The open panel, range editor and reminder
    // editor live in plain `remember` and close when the screen is recreated.
    val selectedState = rememberSaveable { mutableStateOf("") }
    val openPanelState = remember { mutableStateOf<Panel?>(null) }
    val rangeKeyState = remember { mutableStateOf<String?>(null) }
    val reminderState = remember { mutableStateOf<Reminder?>(null) }
    val selected by selectedState
    var openPanel by openPanelState
    var rangeKey by rangeKeyState
    var reminder by reminderState

    // Collects each marker key found in any panel, once, in `MarkerKeyOrder`. Keys that
    // `Markers.find` does not know are dropped.
    val present = data.panels.flatMap { it.results.keys }.distinct().sortedWith(MarkerKeyOrder())
        .mapNotNull { Markers.find(it) }
    // Without a saved choice, the first known marker is shown. With no known markers the key stays
    // an empty string and `def` below can be null.
    var key = selected
    if (key.isBlank()) {
        key = present.firstOrNull()?.key ?: ""
    }
    val def = Markers.find(key)
    // The panels holding this marker, oldest first, as the chart needs them.
    val series = data.panels.filter { it.results.containsKey(key) }.sortedBy { it.at }
    // Cycle phases as shaded spans behind the marker chart.
    val bands = remember(data.cycles) {
        // Unlike the insights chart, these bands are placed in epoch milliseconds so they line up
        // with a date axis. Each band ends at midnight after the phase's last day.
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
        item { HealthNote() }
        item { Text("Bloodwork", style = MaterialTheme.typography.titleMedium) }
        item { Text("Results from your lab reports, one marker at a time.") }
        if (data.panels.isEmpty()) {
            item {
                // The panel is built only on tap, so each tap gets its own id and timestamp.
                UiComponents.InfoCard(
                    "", "No bloodwork yet", Modifier,
                    "Add a panel from your lab report. Trends, ranges and cycle phases line up on one chart.",
                    "Add panel",
                    {
                        // Setting `openPanel` shows `PanelEditor` at the end of this function.
                        // Nothing is stored until the editor saves.
                        openPanel = Panel(id = Repo.id(), at = System.currentTimeMillis())
                    },
                )
            }
        } else {
            // The builder is given the state holders so it can switch the selected marker and open
            // the range editor. The returned lambda is invoked with this list scope.
            item { MarkerItemContent(def, data, key, series, bands, present, selectedState, rangeKeyState)(this) }
        }
        // Gets the reminder holder as well, so adding a panel can also open the bloodwork reminder
        // editor below.
        item { AddPanelContent(data, openPanelState, reminderState)(this) }
        val sorted = data.panels.sortedWith(PanelsByAtDescending())
        // Panels are listed newest first. Keys are panel ids, so swipe state stays with a panel
        // when the order changes.
        items(sorted.size, key = { sorted[it].id }) { i ->
            val panel = sorted[i]
            // Number of results outside their marker's range
            val abnormal = panel.results.entries.count { Markers.status(data, it.key, it.value) != 0 }
            UiComponents.SwipeRow(
                action = SwipeAction(
                    "Delete", AppIcons.deleteIcon(), palette().danger,
                    {
                        // Delete filters the panel out by id. Undo appends the captured panel
                        // again.
                        hedit(context) { d -> d.copy(panels = d.panels.filter { it.id != panel.id }) }
                    },
                    "Panel deleted",
                    { hedit(context) { d -> d.copy(panels = d.panels + panel) } },
                ),
            ) { PanelRowContent(panel, abnormal, openPanelState)() }
        }
    }

    // The editor stays shown until it calls its dismiss callback, which clears `openPanel`.
    openPanel?.let { panel ->
        PanelEditor(panel, data, { openPanel = null })
    }

    rangeKey?.let { editedKey ->
        val editedDef = Markers.find(editedKey)
        // A key that no longer matches a marker closes the editor by clearing the state during
        // composition.
        if (editedDef == null) {
            rangeKey = null
        } else {
            // The starting values are the range as `Markers.range` reports it for this marker. A
            // missing bound starts as an empty field.
            val (low, high) = Markers.range(data, editedKey)
            var lowText by remember { mutableStateOf(low?.let { Calc.fmt(it) } ?: "") }
            var highText by remember { mutableStateOf(high?.let { Calc.fmt(it) } ?: "") }
            ConfirmDialog(
                editedDef.name + " range", { rangeKey = null }, "Save",
                {
                    // A blank or unreadable field is saved as a null bound, and "4,5" is read as
                    // 4.5. Adding the pair to the map replaces any earlier override for this key.
                    hedit(context) { d ->
                        d.copy(ranges = d.ranges + Pair(editedKey, RangeOverride(num(lowText), num(highText))))
                    }
                    rangeKey = null
                },
                message = "Use the range printed on your lab report (${editedDef.unit}).",
                content = {
                    Column {
                        NumField(lowText, { lowText = it }, Modifier.fillMaxWidth(1f), label = "Low")
                        NumField(highText, { highText = it }, Modifier.fillMaxWidth(1f), label = "High")
                        UiComponents.ActionButton("Reset to default", {
                            // Removing the key drops the override, leaving whatever
                            // `Markers.range` falls back to.
                            hedit(context) { d -> d.copy(ranges = d.ranges - editedKey) }
                            rangeKey = null
                        }, variant = ButtonVariant.Ghost)
                    }
                },
            )
        }
    }

    reminder?.let { edited ->
        ReminderEditor(edited, "Bloodwork reminder", { reminder = null }) { saved ->
            val fixed = saved.copy(src = "h", refId = "labs", label = "Bloodwork")
            // Upsert by id, then scheduling. The alarm is set only after the reminder is in the
            // log.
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
    val draft = remember { mutableStateOf(panel) }
    val texts = remember {
        // A snapshot map makes each field's edit trigger recomposition without replacing the whole
        // map.
        SnapshotStateMap<String, String>().apply {
            for ((key, value) in panel.results) {
                put(key, Calc.fmt(value))
            }
        }
    }
    val pickDate = remember { mutableStateOf(false) }
    val altUnits = remember { mutableStateOf(false) }
    val height = LocalConfiguration.current.screenHeightDp
    // The latest dose taken at or before the panel's date.
    val lastDose = data.doses.filter { it.at <= draft.value.at }.maxByOrNull { it.at }

    Sheet(onDismiss) {
        Column {
            PanelEditorContent(height, data, lastDose, texts, draft, pickDate, altUnits, toaster, context, onDismiss)(this)
        }
    }

    if (pickDate.value) {
        DateDialog(
            { pickDate.value = false },
            { date ->
                draft.value = draft.value.copy(at = date.atTime(9, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())
            },
            LocalDate.ofInstant(Instant.ofEpochMilli(draft.value.at), ZoneId.systemDefault()),
        )
    }
}

// ── Privacy ─────────────────────────────────────────────────────────────

@Composable
fun PrivacyTab(data: HealthData, onErased: () -> Unit) {
    val context = LocalContext.current
    val toaster = LocalToaster.current
    // Null, "export" or "import", which selects the passphrase dialog's wording and action.
    var mode by remember { mutableStateOf<String?>(null) }
    var passphrase by remember { mutableStateOf("") }
    var confirmErase by remember { mutableStateOf(false) }
    var confirmCsv by remember { mutableStateOf(false) }
    // Bytes of the file chosen for restore, held until the passphrase is confirmed or the dialog
    // is dismissed.
    var pending by remember { mutableStateOf<ByteArray?>(null) }

    // This runs after the dialog has closed. The passphrase is kept until here, then cleared
    // whether the file was saved, failed or the picker was cancelled.
    val exportLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument("application/octet-stream"),
    ) { uri ->
        if (uri != null) {
            // Any exception from opening the stream or building the encrypted export is turned
            // into the failure message.
            runCatching {
                context.contentResolver.openOutputStream(uri)?.use {
                    it.write(HealthVault.exportEncrypted(context, passphrase.toCharArray()))
                }
                toaster.addActionWithHint("Encrypted backup saved", null, null)
            }.onFailure { toaster.addActionWithHint("Could not save the file", null, null) }
        }
        passphrase = ""
    }
    val csvLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("text/csv")) { uri ->
        if (uri != null) {
            runCatching {
                context.contentResolver.openOutputStream(uri)?.use {
                    // The CSV is built from `HealthVault.peek` and written as UTF-8 with no
                    // encryption.
                    it.write(HealthVault.exportCsv(HealthVault.peek(context)).toByteArray(Charsets.UTF_8))
                }
                toaster.addActionWithHint("CSV saved", null, null)
            }.onFailure { toaster.addActionWithHint("Could not save the file", null, null) }
        }
    }
    // The file is read whole. A cancelled picker does nothing, and an unreadable file shows a
    // message instead of opening the passphrase dialog.
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) {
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
        item { HealthNote() }
        item { Text("Privacy", style = MaterialTheme.typography.titleMedium) }
        item { UiComponents.expandableSection("Protection") {} }
        item {
            Hint("Opening needs your fingerprint or screen lock. The data is encrypted with a key kept in the phone's secure hardware, hidden from recents and screenshots, left out of Android backups, never synced to a server and never shown in widgets.")
        }
        item {
            // The lock delay is limited to 0 through 60 minutes.
            UiComponents.showCounterRow(
                "Lock after leaving the app (minutes, 0 = at once)", Settings.healthLockMin,
                { minutes -> Settings.putHealthLock(minutes) }, flags = IntRange(0, 60), time = 1,
            )
        }
        item {
            UiComponents.showSwitchRow(
                "Discreet notifications", Settings.discreetNotifs, { enabled -> Settings.putDiscreet(enabled) },
                contentDescription = "Reminders say only \"Reminder\" and hide details on the lock screen",
            )
        }
        item {
            UiComponents.showSwitchRow(
                "Let the tools read a summary", Settings.healthTools, { enabled -> Settings.putHealthTools(enabled) },
                contentDescription = "Off by default. When on, the Keel assistant can read a short, read-only summary (latest bloodwork and counts). It never advises on dosing.",
            )
        }
        item {
            UiComponents.showSwitchRow(
                "Accept proposals from my assistant", Settings.acceptProposals,
                { enabled ->
                    Settings.putAcceptProposals(enabled)
                    if (enabled) {
                        // Turning the switch on asks sync to fetch everything again. Turning it
                        // off only stores the setting.
                        Sync.refetchAll()
                    }
                },
                contentDescription = "Off by default. When on, your assistant can leave health-protocol proposals for you to review in the Inbox. They arrive over your server sync, are stored encrypted here, and never become active, reminders or notifications until you accept an item. Nothing from this log is sent back except a status.",
            )
        }
        item { Text("Encrypted backup", style = MaterialTheme.typography.titleSmall) }
        item { Text("A backup file is locked with a passphrase you choose.") }
        item { Text("Restore", style = MaterialTheme.typography.titleSmall) }
        item { Text("Restoring asks for the passphrase of the backup.") }
        item { Text("Plain-text export", style = MaterialTheme.typography.titleSmall) }
        item { Text("A CSV export is not encrypted.") }
        item { Text("Erase", style = MaterialTheme.typography.titleSmall) }
        // Export asks for the passphrase first and picks the destination afterwards. Restore picks
        // the file first.
        item { Button(onClick = { mode = "export" }) { Text("Export encrypted backup") } }
        // Any MIME type is allowed, since the picker is not filtered by file type.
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
                // Dismissing clears the passphrase and any pending restore bytes.
                mode = null
                passphrase = ""
                pending = null
            },
            if (current == "export") "Continue" else "Restore",
            {
                // A passphrase of 5 characters, such as "abc12", keeps the dialog open and shows a
                // message.
                if (passphrase.length < 6) {
                    toaster.addActionWithHint("At least 6 characters", null, null)
                } else if (current == "export") {
                    mode = null
                    // The passphrase stays in state for the export launcher's callback, which uses
                    // it and then clears it.
                    exportLauncher.launch("keelgym-health.kgh")
                } else {
                    val bytes = pending
                    val message = if (bytes != null) {
                        // After a successful restore, the log is unlocked and alarms are
                        // rescheduled from the restored reminders. Missing bytes and a failed
                        // decrypt show the same message.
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
                    toaster.addActionWithHint(message, null, null)
                    // Every restore attempt closes the dialog and clears the passphrase and bytes,
                    // even on failure.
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
        // Remembered inside the `if`, so the typed text starts empty each time the dialog opens.
        var typed by remember { mutableStateOf("") }
        ConfirmDialog(
            "Erase the health log?", { confirmErase = false }, "Erase everything",
            {
                // Leading and trailing spaces and case are ignored, so " Erase " passes.
                if (typed.trim().equals("erase", ignoreCase = true)) {
                    // Alarms are cancelled from the reminder list before the wipe removes that
                    // list.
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

// Mean of the readings taken since [since], or null when there are none.
internal fun avg(since: Long, list: List<Vital>): Double? {
    // `average()` of an empty list gives NaN, which becomes null here. Readings of 120 and 130
    // since `since` give 125.0.
    val mean = list.filter { it.at >= since }.map { it.value }.average()
    return if (mean.isNaN()) null else mean
}

// ── Vitals ──────────────────────────────────────────────────────────────

@Composable
fun VitalsTab(data: HealthData) {
    val context = LocalContext.current
    val toaster = LocalToaster.current
    var sys by remember { mutableStateOf("") }
    var dia by remember { mutableStateOf("") }
    var pulse by remember { mutableStateOf("") }
    // Read at each composition, so saved readings carry the time of the composition that drew the
    // button, not of the tap.
    val now = System.currentTimeMillis()
    // 7 × 24 × 60 × 60 × 1000 ms, one week before `now`.
    val weekAgo = now - 604800000L

    // Oldest first, as the charts and summary take them.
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
                // Each field is parsed on its own, and blank or unreadable ones are skipped.
                // Systolic "120", an empty diastolic and pulse "62" save two readings with
                // separate ids.
                Button(onClick = {
                    val entries = listOf("bp_sys" to num(sys), "bp_dia" to num(dia), "rhr" to num(pulse))
                        .mapNotNull { (type, value) ->
                            value?.let { Vital(id = Repo.id(), type = type, value = it, at = now) }
                        }
                    if (entries.isEmpty()) {
                        toaster.addActionWithHint("Nothing to save", null, null)
                    } else {
                        // The fields are cleared only after something was saved, so an all-empty
                        // tap keeps what was typed.
                        hedit(context) { d -> d.copy(vitals = d.vitals + entries) }
                        sys = ""
                        dia = ""
                        pulse = ""
                        toaster.addActionWithHint("Saved", null, null)
                    }
                }) { Text("Save") }
            }
        }
        // The charts are shown only when there are at least two readings.
        if (sysSeries.size >= 2) {
            // Only the systolic count is checked. The diastolic series is passed along whatever
            // its size.
            item { BloodPressureChartCard(sysSeries, diaSeries)(this) }
        }
        if (rhrSeries.size >= 2) {
            item { RestingHeartRateChartCard(rhrSeries)(this) }
        }
        item { VitalsSummaryCard(sysSeries, diaSeries, rhrSeries, data, weekAgo)(this) }
        val recent = data.vitals.sortedWith(VitalsByAtDescending()).take(12)
        // The "v" prefix keeps these keys apart from other keyed rows. Only the 12 newest readings
        // are listed.
        items(recent.size, key = { "v" + recent[it].id }) { VitalReadingItem(recent, context)(this, it) }
    }
}
