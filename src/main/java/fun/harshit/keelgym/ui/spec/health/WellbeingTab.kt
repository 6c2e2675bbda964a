/*
 * Builds the wellbeing screen. A scrolling page shows logged events newest first, with a summary
 * and three add buttons, and one of three bottom sheets creates or edits an event. The data comes
 * from SpecHealthStore.service, and the three derived lists are recomputed whenever store.rev
 * changes. The form variable in WellbeingContent picks which sheet is open and which event, if
 * any, it edits. Each sheet checks its inputs, passes a whole WellbeingEvent to
 * service.saveWellbeing and then closes itself through the dismiss callback, while Delete goes
 * straight from a row to service.deleteWellbeing.
 */
package `fun`.harshit.keelgym.ui.spec.health

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `fun`.harshit.keelgym.health.spec.SpecHealthStore
import `fun`.harshit.keelgym.health.spec.SpecNum
import `fun`.harshit.keelgym.health.spec.WellbeingLogic
import `fun`.harshit.keelgym.model.BloodPressure
import `fun`.harshit.keelgym.model.LabObservation
import `fun`.harshit.keelgym.model.PainNote
import `fun`.harshit.keelgym.model.WellbeingEvent
import `fun`.harshit.keelgym.ui.TabPage
import `fun`.harshit.keelgym.ui.dateText
import app.ui.ComposeStyles
import app.ui.ThemedBottomSheet
import java.time.LocalDate

/**
 * Wellbeing tab: logged events (newest first), summary, and sheets for
 * daily check-ins, blood pressure and lab values.
 */
@Composable
fun WellbeingTab() {
    // WellbeingContent is composed only as the content lambda handed to SpecHealthGate.
    SpecHealthGate {
        WellbeingContent()
    }
}

@Composable
@OptIn(ExperimentalLayoutApi::class)
private fun WellbeingContent() {
    val store = SpecHealthStore
    val service = store.service
    // rev is the only key of the three remembered values below. Between changes of rev, the lists
    // are reused across recompositions and service.wellbeing() is not read again.
    val rev = store.rev
    // events is in newest-first order. Every "latest" value on this page depends on that order,
    // because it is taken from the first matching element.
    val events = remember(rev) { WellbeingLogic.newestFirst(service.wellbeing()) }
    val summary = remember(rev) { WellbeingLogic.summary(events) }
    val weightSeries = remember(rev) { WellbeingLogic.weightSeries(events) }
    // Null means no sheet is open. A FormState carries the sheet kind and the event to edit, or
    // null for a new entry. This uses plain remember, so unlike shown an open sheet is not
    // restored after the activity is recreated.
    var form by remember { mutableStateOf<FormState?>(null) }
    // Number of history rows composed; "Show more" raises it.
    var shown by rememberSaveable { mutableStateOf(20) }

    TabPage {
        item {
            Text("Wellbeing", style = MaterialTheme.typography.titleLarge)
        }
        item { LocalOnlyNote() }
        item { WellbeingSummaryItem(summary, weightSeries) }
        item {
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp)) {
                    Text("Summary", style = MaterialTheme.typography.titleMedium)
                    // Weight comes from the summary. Sleep and BP come from the first event that
                    // has a value, so an older event fills in when the newest lacks one. With no
                    // BP anywhere, that line ends in an empty string.
                    Text("Latest daily weight: ${SpecNum.fmtOrNull(summary.latestWeightKg)}")
                    Text("Latest sleep: ${SpecNum.fmtOrNull(events.firstNotNullOfOrNull { it.sleepHours })}")
                    Text("Latest BP: ${events.firstNotNullOfOrNull { it.bloodPressure }?.let { "${it.systolic}/${it.diastolic}" }.orEmpty()}")
                    Text("Logged events: ${summary.entries}")
                    // The trend line needs at least two points. It shows the last pair in
                    // weightSeries, whose first component is converted to Long and formatted by
                    // dateText.
                    if (weightSeries.size >= 2) {
                        weightSeries.last().let { Text("Weight trend, latest: ${SpecNum.fmt(it.second)} kg (${dateText(it.first.toLong(), "d MMM")})") }
                    }
                }
            }
        }
        item {
            // Each button opens its sheet with no existing event, so saving there creates a new id
            // rather than replacing a stored event.
            FlowRow(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Room for "check-in" on a line: on a narrow screen "+ Lab value" goes to a second row.
                Button(onClick = { form = FormState(Form.DAILY, null) }, modifier = Modifier.weight(1f).widthIn(min = 104.dp)) {
                    Text("+ Daily check-in")
                }
                OutlinedButton(onClick = { form = FormState(Form.BP, null) }, modifier = Modifier.weight(1f)) {
                    Text("+ BP")
                }
                OutlinedButton(onClick = { form = FormState(Form.LAB, null) }, modifier = Modifier.weight(1f)) {
                    Text("+ Lab value")
                }
            }
        }
        // The hint only takes the place of an empty history. The add buttons above stay visible
        // either way.
        if (events.isEmpty()) {
            item {
                Text(
                    "Nothing logged yet. Tap above to add a daily check-in, blood pressure, or lab value.",
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        // Only the first `shown` events are composed as rows.
        val page = events.take(shown)
        // Rows are keyed by event id, so after a delete or a reorder each row keeps the
        // composition that belongs to its own event.
        items(page.size, key = { page[it].id }) { index ->
            val event = page[index]
            // Picks the sheet that Edit opens, and blood pressure takes precedence over labs. An
            // event holding both a BP reading and lab values opens BpSheet, and an event holding
            // neither opens the daily sheet.
            val kind = when {
                event.bloodPressure != null -> Form.BP
                !event.labs.isNullOrEmpty() -> Form.LAB
                else -> Form.DAILY
            }
            Card(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                Row(Modifier.padding(12.dp), verticalAlignment = Alignment.Top) {
                    Column(Modifier.weight(1f)) {
                        Text("${event.date}", style = MaterialTheme.typography.titleMedium)
                        event.bodyWeightKg?.let { Text("Weight ${SpecNum.fmt(it)} kg") }
                        event.sleepHours?.let { Text("Sleep ${SpecNum.fmt(it)} h") }
                        event.energy?.let { Text("Energy $it/5") }
                        event.bloodPressure?.let { Text("Blood pressure ${it.systolic}/${it.diastolic} mmHg") }
                        // Only the first lab is shown here, but LabSheet fills its fields only
                        // when the event has exactly one lab.
                        event.labs?.firstOrNull()?.let {
                            Text("Lab ${it.test} ${SpecNum.fmtOrNull(it.value)} ${it.unit.orEmpty()}")
                        }
                        event.limitations?.takeIf { it.isNotBlank() }?.let { Text("Limitations: $it") }
                        event.note?.takeIf { it.isNotBlank() }?.let { Text("Note: $it") }
                    }
                    Column {
                        TextButton(onClick = { form = FormState(kind, event) }) { Text("Edit") }
                        // Delete acts at once, with no confirmation. The row is drawn from the
                        // remembered events, so it goes away when rev changes and that list is
                        // rebuilt.
                        TextButton(onClick = { service.deleteWellbeing(event.id) }) { Text("Delete") }
                    }
                }
            }
        }
        // Worked example: with 45 events, shown goes 20, 40, 60. At 60 the condition is false and
        // the button disappears. Because shown is saveable, the page depth survives recreation.
        if (events.size > shown) {
            item {
                OutlinedButton(onClick = { shown += 20 }, modifier = Modifier.fillMaxWidth()) {
                    Text("Show more")
                }
            }
        }
        item {
            Spacer(Modifier.height(24.dp))
        }
    }

    // Sheets are composed after the TabPage, outside its lazy list. The local copy is needed for
    // the smart cast to non-null, because form is a delegated var and cannot be smart cast.
    val state = form
    if (state != null) {
        // Every sheet closes through this callback, both on Cancel and after a successful save.
        // Setting form to null removes the sheet from composition and discards its remembered
        // field state.
        val dismiss: () -> Unit = { form = null }
        when (state.kind) {
            Form.DAILY -> DailySheet(state.existing, dismiss)
            Form.BP -> BpSheet(state.existing, dismiss)
            Form.LAB -> LabSheet(state.existing, dismiss)
        }
    }
}

/**
 * Parses an ISO date string. Null or unparseable text falls back to today, so a new entry starts
 * on the current day and a malformed stored date does not throw.
 */
private fun dateOf(s: String?): LocalDate =
    s?.let { runCatching { LocalDate.parse(it) }.getOrNull() } ?: LocalDate.now()

// ───────────────────────── daily check-in sheet ─────────────────────────

@Composable
private fun DailySheet(event: WellbeingEvent?, onDismiss: () -> Unit) {
    val service = SpecHealthStore.service
    val platformLocal = ComposeStyles.defaultStyle.current
    // Fields are seeded once from the edited event, or left empty for a new one. Numbers are held
    // as text so that partial input can be typed and is parsed only on Save.
    var date by remember { mutableStateOf(dateOf(event?.date)) }
    var weight by remember { mutableStateOf(SpecNum.fmtOrNull(event?.bodyWeightKg)) }
    var sleep by remember { mutableStateOf(SpecNum.fmtOrNull(event?.sleepHours)) }
    var energy by remember { mutableStateOf(event?.energy) }
    // Soreness and pain are copied into state collections, so edits stay inside the sheet until
    // Save and the event's own map and list are left untouched.
    val soreness = remember {
        mutableStateMapOf<String, Int>().apply { event?.sorenessByArea?.let { putAll(it) } }
    }
    val pain = remember {
        mutableStateListOf<PainDraft>().apply {
            // Each stored pain note becomes a text draft. A null level becomes an empty string,
            // and a null note becomes an empty string as well.
            event?.pain?.forEach { add(PainDraft(it.area, it.level?.toString() ?: "", it.note ?: "")) }
        }
    }
    var limitations by remember { mutableStateOf(event?.limitations ?: "") }
    var note by remember { mutableStateOf(event?.note ?: "") }
    var error by remember { mutableStateOf<String?>(null) }

    ThemedBottomSheet(onDismiss) {
        Card {
            Column(
                Modifier.padding(16.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text("Daily check-in", style = MaterialTheme.typography.titleLarge)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The arrows move the date one day at a time using LocalDate arithmetic, so
                    // month and year ends roll over correctly.
                    TextButton(onClick = { date = date.minusDays(1) }) { Text("◀") }
                    Text(date.toString())
                    TextButton(onClick = { date = date.plusDays(1) }) { Text("▶") }
                }
                TextField(weight.orEmpty(), { weight = it }, label = { Text("Daily bodyweight kg") }, singleLine = true, modifier = Modifier.fillMaxWidth())
                TextField(sleep.orEmpty(), { sleep = it }, label = { Text("Daily sleep hours") }, singleLine = true, modifier = Modifier.fillMaxWidth())

                Text("Daily energy (1 low – 5 high)", style = MaterialTheme.typography.labelMedium)
                // Tapping the selected chip clears energy to null, so energy can be left unset.
                // For example, with energy at 3, tapping 3 gives null, and tapping 4 instead gives
                // 4.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    (1..5).forEach { n ->
                        FilterChip(
                            selected = energy == n,
                            onClick = { energy = if (energy == n) null else n },
                            label = { Text(n.toString()) },
                            modifier = Modifier.padding(end = 4.dp),
                        )
                    }
                }

                Text("Soreness by area (0 none – 3 severe)", style = MaterialTheme.typography.labelMedium)
                // Iterates over a snapshot of the entries because the chip and × callbacks change
                // the map. A row exists only for an area already in the map, which is filled from
                // the edited event.
                soreness.entries.toList().forEach { (area, level) ->
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Text(area, style = MaterialTheme.typography.bodySmall, modifier = Modifier.weight(1f))
                        (0..3).forEach { n ->
                            FilterChip(
                                selected = level == n,
                                onClick = { soreness[area] = n },
                                label = { Text(n.toString()) },
                                modifier = Modifier.padding(start = 4.dp),
                            )
                        }
                        TextButton(onClick = { soreness.remove(area) }) { Text("×") }
                    }
                }

                Text("Pain (0–10)", style = MaterialTheme.typography.labelMedium)
                // Also iterates over a snapshot. Each field edit replaces the draft at index i
                // with a new PainDraft, so the state list records a set and recomposes. The level
                // stays as text until Save.
                pain.toList().forEachIndexed { i, draft ->
                    TextField(draft.area, { pain[i] = PainDraft(it, draft.level, draft.note) }, label = { Text("Area") }, singleLine = true, modifier = Modifier.fillMaxWidth())
                    TextField(draft.level, { pain[i] = PainDraft(draft.area, it, draft.note) }, label = { Text("Pain level 0-10") }, singleLine = true, modifier = Modifier.fillMaxWidth())
                    TextField(draft.note, { pain[i] = PainDraft(draft.area, draft.level, it) }, label = { Text("Pain note") }, modifier = Modifier.fillMaxWidth())
                    // Removing a draft shifts later drafts down one index. The next composition
                    // rebuilds the rows from the updated list, so the indices match again.
                    TextButton(onClick = { pain.removeAt(i) }) { Text("Remove this pain note") }
                }
                TextButton(onClick = { pain.add(PainDraft("", "", "")) }) { Text("+ add pain note") }

                TextField(limitations, { limitations = it }, label = { Text("Daily limitation text") }, modifier = Modifier.fillMaxWidth())
                TextField(note, { note = it }, label = { Text("Note") }, modifier = Modifier.fillMaxWidth())

                // Nothing clears the error when a field changes. It stays until the next Save
                // press either replaces it or closes the sheet.
                error?.let { Text(it, color = MaterialTheme.colorScheme.error) }

                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    TextButton(onClick = onDismiss) { Text("Cancel") }
                    // Numeric text that does not parse counts as empty. Weight "abc" gives null,
                    // so it is dropped rather than reported.
                    Button(onClick = {
                        val weightKg = weight.orEmpty().trim().toDoubleOrNull()
                        val sleepHours = sleep.orEmpty().trim().toDoubleOrNull()
                        if (weightKg == null && sleepHours == null && energy == null && soreness.isEmpty() &&
                            pain.isEmpty() && limitations.isBlank() && note.isBlank()
                        ) {
                            // Save is refused only when every field is empty. Any single value is
                            // enough, even one soreness entry at 0.
                            error = "Enter daily weight, sleep hours, energy, soreness, pain, limitations, or a note before saving."
                        } else {
                            // An edit keeps the event's id, and a new event gets "w_" plus the
                            // current epoch millis in base 36. Pain levels are trimmed and parsed,
                            // so " 7" becomes 7 and "high" becomes null. Blank pain notes and a
                            // blank limitation become null, but the general note is saved exactly
                            // as typed.
                            service.saveWellbeing(
                                WellbeingEvent(
                                    id = event?.id ?: ("w_" + System.currentTimeMillis().toString(36)),
                                    date = date.toString(),
                                    bodyWeightKg = weightKg,
                                    sleepHours = sleepHours,
                                    energy = energy,
                                    sorenessByArea = soreness.toMap(),
                                    pain = pain.map { PainNote(it.area, it.level.trim().toIntOrNull(), it.note.ifBlank { null }) },
                                    limitations = limitations.ifBlank { null },
                                    note = note,
                                )
                            )
                            // The save is persisted before the sheet closes. Cancel skips it, so
                            // nothing is written.
                            onDismiss()
                        }
                    }) { Text(if (event == null) "Save daily check-in" else "Save changes") }
                }
            }
        }
    }
}

// ───────────────────────── blood pressure sheet ─────────────────────────

@Composable
private fun BpSheet(event: WellbeingEvent?, onDismiss: () -> Unit) {
    val service = SpecHealthStore.service
    val platformLocal = ComposeStyles.defaultStyle.current
    var date by remember { mutableStateOf(dateOf(event?.date)) }
    // Systolic and diastolic are seeded as text from the existing reading, and stay empty for a
    // new entry.
    var systolic by remember { mutableStateOf(event?.bloodPressure?.systolic?.toString() ?: "") }
    var diastolic by remember { mutableStateOf(event?.bloodPressure?.diastolic?.toString() ?: "") }
    var conditions by remember { mutableStateOf(event?.bloodPressure?.conditions ?: "") }
    var error by remember { mutableStateOf<String?>(null) }

    ThemedBottomSheet(onDismiss) {
        Card {
            Column(
                Modifier.padding(16.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text("Blood pressure", style = MaterialTheme.typography.titleLarge)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    TextButton(onClick = { date = date.minusDays(1) }) { Text("◀") }
                    Text(date.toString())
                    TextButton(onClick = { date = date.plusDays(1) }) { Text("▶") }
                }
                TextField(systolic, { systolic = it }, label = { Text("Blood pressure systolic") }, singleLine = true, modifier = Modifier.fillMaxWidth())
                TextField(diastolic, { diastolic = it }, label = { Text("Blood pressure diastolic") }, singleLine = true, modifier = Modifier.fillMaxWidth())
                TextField(conditions, { conditions = it }, label = { Text("Conditions") }, modifier = Modifier.fillMaxWidth())

                error?.let { Text(it, color = MaterialTheme.colorScheme.error) }

                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    TextButton(onClick = onDismiss) { Text("Cancel") }
                    // Both values must parse as Int after trimming. "120.5" or an empty field
                    // shows the error, and nothing is saved.
                    Button(onClick = {
                        val sys = systolic.trim().toIntOrNull()
                        val dia = diastolic.trim().toIntOrNull()
                        if (sys == null || dia == null) {
                            error = "Enter both systolic and diastolic values before saving."
                        } else {
                            // The event written carries only id, date and bloodPressure, and every
                            // other WellbeingEvent field takes its constructor default. Saving an
                            // edit therefore stores a BP-only event under that id. Blank
                            // conditions text becomes null.
                            service.saveWellbeing(
                                WellbeingEvent(
                                    id = event?.id ?: ("w_" + System.currentTimeMillis().toString(36)),
                                    date = date.toString(),
                                    bloodPressure = BloodPressure(
                                        systolic = sys,
                                        diastolic = dia,
                                        conditions = conditions.ifBlank { null },
                                    ),
                                )
                            )
                            onDismiss()
                        }
                    }) { Text(if (event == null) "Save blood pressure" else "Save changes") }
                }
            }
        }
    }
}

// ───────────────────────── lab value sheet ─────────────────────────

@Composable
private fun LabSheet(event: WellbeingEvent?, onDismiss: () -> Unit) {
    val service = SpecHealthStore.service
    val platformLocal = ComposeStyles.defaultStyle.current
    // singleOrNull gives null for an event with no labs or with more than one. Such an event opens
    // with empty lab fields, and only the date is still taken from the event.
    val observation = event?.labs?.singleOrNull()
    // The observation's own date takes precedence over the event's date when both exist.
    var date by remember { mutableStateOf(dateOf(observation?.date ?: event?.date)) }
    var test by remember { mutableStateOf(observation?.test ?: "") }
    var value by remember { mutableStateOf(SpecNum.fmtOrNull(observation?.value)) }
    var unit by remember { mutableStateOf(observation?.unit ?: "") }
    var range by remember { mutableStateOf(observation?.referenceRange ?: "") }
    var error by remember { mutableStateOf<String?>(null) }

    ThemedBottomSheet(onDismiss) {
        Card {
            Column(
                Modifier.padding(16.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text("Lab value", style = MaterialTheme.typography.titleLarge)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    TextButton(onClick = { date = date.minusDays(1) }) { Text("◀") }
                    Text(date.toString())
                    TextButton(onClick = { date = date.plusDays(1) }) { Text("▶") }
                }
                TextField(test, { test = it }, label = { Text("Lab test") }, singleLine = true, modifier = Modifier.fillMaxWidth())
                TextField(value.orEmpty(), { value = it }, label = { Text("Lab value") }, singleLine = true, modifier = Modifier.fillMaxWidth())
                TextField(unit, { unit = it }, label = { Text("Lab unit") }, singleLine = true, modifier = Modifier.fillMaxWidth())
                TextField(range, { range = it }, label = { Text("Lab reference range") }, singleLine = true, modifier = Modifier.fillMaxWidth())

                error?.let { Text(it, color = MaterialTheme.colorScheme.error) }

                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    TextButton(onClick = onDismiss) { Text("Cancel") }
                    // The test must be non-blank and the value must parse as Double. The unit may
                    // be blank and is saved as typed, while a blank reference range becomes null.
                    Button(onClick = {
                        val parsedValue = value.orEmpty().trim().toDoubleOrNull()
                        if (test.isBlank() || parsedValue == null) {
                            error = "Enter lab test and numeric value before saving."
                        } else {
                            // The saved event holds exactly one observation, dated with the same
                            // picked date as the event. The test name is trimmed, and the event's
                            // other fields take constructor defaults.
                            service.saveWellbeing(
                                WellbeingEvent(
                                    id = event?.id ?: ("w_" + System.currentTimeMillis().toString(36)),
                                    date = date.toString(),
                                    labs = listOf(
                                        LabObservation(
                                            date = date.toString(),
                                            test = test.trim(),
                                            value = parsedValue,
                                            unit = unit,
                                            referenceRange = range.ifBlank { null },
                                        )
                                    ),
                                )
                            )
                            // The sheet closes only after the save call returns. On a validation
                            // error it stays open and shows the message instead.
                            onDismiss()
                        }
                    }) { Text(if (event == null) "Save lab value" else "Save changes") }
                }
            }
        }
    }
}
