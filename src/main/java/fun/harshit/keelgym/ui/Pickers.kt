/*
 * Bottom-sheet screens built with Compose for editing an exercise, picking one from
 * Repo.exercises, showing the plates per side for a total weight, and building warmup sets. Each
 * keeps what the user types in rememberSaveable state and recomputes derived values with remember,
 * keyed on the inputs they read. Results go back only through the onSave, onPick, onCreate and
 * onApply callbacks; the shown code reads Repo and Settings but never writes to them. While
 * editing, muscle and field lists are held as comma-joined strings, and toggle adds or removes one
 * entry at a time.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.SpacingTokens
import app.ui.ThemedBottomSheet as ThemedScaffold
import app.ui.themeTokens as appColors
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Calc
import `fun`.harshit.keelgym.logic.Exercise

/**
 * Edits the given exercise, or creates a new one when exercise is null, in which case initialName
 * seeds the name field. Nothing is stored here; the Save button builds a fresh Exercise from the
 * current field state and passes it to onSave.
 */
@Composable
fun ExerciseEditor(
    exercise: Exercise?,
    initialName: String = "",
    onBack: () -> Unit,
    onSave: (Exercise) -> Unit,
) {
    var name by rememberSaveable { mutableStateOf(exercise?.name ?: initialName) }
    // Lists are held as one comma-joined string and split again on save, so ["chest","triceps"]
    // becomes "chest,triceps" and back.
    var primary by rememberSaveable { mutableStateOf((exercise?.primary ?: emptyList()).joinToString(",")) }
    var secondary by rememberSaveable { mutableStateOf((exercise?.secondary ?: emptyList()).joinToString(",")) }
    var equipment by rememberSaveable { mutableStateOf(exercise?.equipment ?: "barbell") }
    var fields by rememberSaveable { mutableStateOf((exercise?.fields ?: listOf("weight", "reps")).joinToString(",")) }
    var bw by rememberSaveable { mutableStateOf(exercise?.bw ?: "none") }
    var unilateral by rememberSaveable { mutableStateOf(exercise?.unilateral ?: false) }
    // A new exercise starts at the rest time from Settings.restDefault.
    var restSec by rememberSaveable { mutableIntStateOf(exercise?.restSec ?: Settings.restDefault) }
    var notes by rememberSaveable { mutableStateOf(exercise?.notes ?: "") }
    // Another exercise (not the one being edited) already uses this name
    val duplicate = remember(name) {
        // The typed name is trimmed and compared case-insensitively. The edited exercise's own id
        // is skipped, so saving it under its current name is not flagged. With no exercise,
        // exercise?.id is null and any match counts. Only name is a key, so the check runs again
        // only when the name changes.
        Repo.exercises.values.any { it.name.equals(name.trim(), true) && it.id != exercise?.id }
    }
    val sp = SpacingTokens.spacingLg.value

    ThemedScaffold(onBack) {
        // The chip options are every primary and secondary muscle found across all stored
        // exercises, without repeats and sorted.
        val muscles = remember { Repo.exercises.values.flatMap { it.primary + it.secondary }.distinct().sorted() }
        Column(
            Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(sp.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            Text(if (exercise == null) "New Exercise" else "Edit Exercise", style = MaterialTheme.typography.titleLarge)
            OutlinedTextField(
                value = name, onValueChange = { name = it }, label = { Text("Name") }, singleLine = true,
                isError = duplicate || name.isBlank(),
                supportingText = when {
                    // The blank case is checked first, so an empty name shows the prompt text and
                    // not the duplicate message. Each branch yields a composable lambda, which is
                    // why the braces are doubled.
                    name.isBlank() -> {{ Text("Give it a name") }}
                    duplicate -> {{ Text("An exercise with this name already exists.") }}
                    else -> null
                },
                modifier = Modifier.fillMaxWidth()
            )
            Text("Primary muscles")
            Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // A chip counts as selected when m is one of the comma-split entries, and tapping
                // it runs toggle on that string.
                muscles.forEach { m ->
                    FilterChip(selected = m in primary.split(','), onClick = { primary = toggle(primary, m) }, label = { Text(m) })
                }
            }
            Text("Secondary muscles")
            Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                muscles.forEach { m ->
                    FilterChip(selected = m in secondary.split(','), onClick = { secondary = toggle(secondary, m) }, label = { Text(m) })
                }
            }
            OutlinedTextField(
                value = equipment, onValueChange = { equipment = it }, label = { Text("Equipment") }, singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(
                value = fields, onValueChange = { fields = it }, label = { Text("Tracked fields") }, singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )

            HorizontalDivider()
            OutlinedTextField(
                value = bw, onValueChange = { bw = it }, label = { Text("Bodyweight") }, singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text("Unilateral (per limb)", Modifier.weight(1f))
                Switch(checked = unilateral, onCheckedChange = { unilateral = it })
            }

            // Text that does not parse as an Int is dropped, so restSec keeps its last valid
            // value.
            OutlinedTextField(
                value = restSec.toString(), onValueChange = { v -> v.toIntOrNull()?.let { restSec = it } },
                label = { Text("Rest (sec)") }, singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )

            OutlinedTextField(
                value = notes, onValueChange = { notes = it },
                label = { Text("Instructions / notes (optional)") },
                modifier = Modifier.fillMaxWidth()
            )
            Button(
                onClick = {
                    onSave(
                        Exercise(
                            id = exercise?.id ?: name.trim().lowercase().replace(' ', '_'),
                            name = name.trim(),
                            primary = primary.split(',').filter { it.isNotBlank() },
                            secondary = secondary.split(',').filter { it.isNotBlank() },
                            equipment = equipment,
                            fields = fields.split(',').filter { it.isNotBlank() },
                            bw = bw,
                            unilateral = unilateral,
                            restSec = restSec,
                            notes = notes.trim()
                        )
                    )
                },
                enabled = name.isNotBlank() && primary.isNotBlank() && !duplicate,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(if (exercise == null) "Create exercise" else "Save exercise")
            }
        }
    }
}

/**
 * Lists exercises sorted by name, filtered by a search text and at most one muscle, and passes the
 * one tapped to onPick. The create button appears only when onCreate is given.
 */
@Composable
fun ExercisePicker(
    onPick: (Exercise) -> Unit,
    onDismiss: () -> Unit,
    onCreate: ((String) -> Unit)? = null,
    title: String = "Add exercise",
) {
    var query by rememberSaveable { mutableStateOf("") }
    var muscle by rememberSaveable { mutableStateOf("") }
    val exercises = Repo.exercises
    // The sorted list is rebuilt only when the map returned by Repo.exercises compares unequal to
    // the previous key.
    val all = remember(exercises) { Repo.exercises.values.sortedBy { it.name } }
    val filtered = remember(query, muscle, all) {
        // A blank query or muscle disables that filter. Otherwise the trimmed query must appear
        // anywhere in the name, ignoring case, e.g. "press" matches "Bench Press". The muscle must
        // be an exact entry in the primary or secondary list.
        all.filter {
            (query.isBlank() || it.name.contains(query.trim(), true)) &&
                (muscle.isBlank() || it.primary.contains(muscle) || it.secondary.contains(muscle))
        }
    }
    val sp = SpacingTokens.spacingLg.value

    ThemedScaffold(onDismiss) {
        // Chips are drawn only from primary muscles, but a chosen muscle also matches exercises
        // that list it as secondary.
        val muscles = remember(all) { all.flatMap { it.primary }.distinct().sorted() }
        Column(
            Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(sp.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Text(title, style = MaterialTheme.typography.titleLarge)
            OutlinedTextField(
                value = query, onValueChange = { query = it }, label = { Text("Search") }, singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                muscles.forEach { m ->
                    FilterChip(selected = muscle == m, onClick = { muscle = if (muscle == m) "" else m }, label = { Text(m) })
                }
            }
            filtered.forEach { ex ->
                Text(
                    ex.name,
                    Modifier
                        .fillMaxWidth()
                        .clickable { onPick(ex) }
                        .padding(vertical = 12.dp)
                )
            }
            if (onCreate != null) {
                // The trimmed search text is passed on, so what the user typed can serve as the
                // new exercise's name.
                TextButton(onClick = { onCreate(query.trim()) }) { Text("Create new exercise") }
            }
        }
    }
}

/**
 * Shows which plates go on each side of the bar for the typed total and bar weight. If onApply is
 * given, it can hand the total back.
 */
@Composable
fun PlateSheet(
    target: Double,
    onDismiss: () -> Unit,
    onApply: ((Double) -> Unit)? = null,
) {
    var totalText by rememberSaveable {
        // A target of zero or less falls back to the bar weight plus 20.
        mutableStateOf(Settings.show(target.takeIf { it > 0.0 } ?: (Settings.barKg + 20)))
    }
    var barText by rememberSaveable { mutableStateOf(Settings.show(Settings.barKg)) }
    // An unparseable total counts as 0.0, and an unparseable bar counts as the configured bar
    // weight.
    val total = Settings.parse(totalText) ?: 0.0
    val bar = Settings.parse(barText) ?: Settings.barKg
    val plates = Settings.plates
    val lb = Settings.isLb
    // The result is keyed on the plate list and the unit flag as well as the inputs, so switching
    // units or plate sets recomputes it.
    val result = remember(total, bar, plates, lb) {
        // Plate sizes are stored in pounds in lb mode; the calculation works in kg
        val available = if (Settings.isLb) Settings.plates.map { Calc.lbToKg(it) } else Settings.plates
        Calc.plates(total, bar, available)
    }
    val colors: List<Color> = appColors().plates

    ThemedScaffold(onDismiss) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text("Plate calculator", style = MaterialTheme.typography.titleLarge)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    value = totalText, onValueChange = { totalText = it }, label = { Text("Total") }, singleLine = true,
                    modifier = Modifier.weight(1f)
                )
                OutlinedTextField(
                    value = barText, onValueChange = { barText = it }, label = { Text("Bar") }, singleLine = true,
                    modifier = Modifier.weight(1f)
                )
            }
            Text("Per side")
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                // Each (kg, n) pair is expanded into n boxes, e.g. [(20, 2), (5, 1)] gives 20, 20,
                // 5. Colors are chosen by position in that flat list, and positions past the end
                // of the theme's plate colors are drawn gray.
                result.perSide.flatMap { (kg, n) -> List(n) { kg } }.forEachIndexed { i, plate ->
                    Box(
                        Modifier
                            .size(40.dp)
                            .background(colors.getOrElse(i) { Color.Gray }),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(Settings.show(plate))
                    }
                }
            }
            if (onApply != null) {
                // Hands back the parsed total, which is 0.0 if the text could not be parsed, then
                // closes the sheet.
                Button(onClick = { onApply(total); onDismiss() }, modifier = Modifier.fillMaxWidth()) {
                    Text("Use this weight")
                }
            }
        }
    }
}

/**
 * Builds warmup sets from a working weight using the bar weight, plate step and ramp in Settings.
 * Applying hands over the whole list shown and closes the sheet.
 */
@Composable
fun WarmupSheet(
    target: Double,
    onDismiss: () -> Unit,
    onApply: (List<Calc.WarmSet>) -> Unit,
) {
    // A target of zero or less passes null to Settings.show for the starting text.
    var weightText by rememberSaveable { mutableStateOf(Settings.show(target.takeIf { it > 0.0 })) }
    val weight = Settings.parse(weightText) ?: 0.0
    val rampText = Settings.rampText
    val barKg = Settings.barKg
    val plateStep = Settings.plateStep
    // The block reads Settings.ramp but uses rampText as its key, so an edit to the ramp setting
    // takes effect through that text.
    val warmups = remember(weight, rampText, barKg, plateStep) {
        Calc.warmups(weight, Settings.barKg, Settings.plateStep, Settings.ramp)
    }

    ThemedScaffold(onDismiss) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text("Warmup", style = MaterialTheme.typography.titleLarge)
            OutlinedTextField(
                value = weightText, onValueChange = { weightText = it }, label = { Text("Working weight") },
                singleLine = true, modifier = Modifier.fillMaxWidth()
            )
            warmups.forEach { w ->
                Text("${Settings.show(w.weight)} × ${w.reps}")
            }
            Button(onClick = { onApply(warmups); onDismiss() }, modifier = Modifier.fillMaxWidth()) {
                Text("Add warmup sets")
            }
        }
    }
}

// Adds k to the comma-separated list, or removes it when already present
private fun toggle(csv: String, k: String): String {
    // Blank entries are dropped, so an empty csv yields an empty list. For example,
    // toggle("chest", "back") gives "chest,back", and toggle("chest,back", "chest") gives "back";
    // list - k removes only the first match.
    val list = csv.split(',').filter { !it.isBlank() }
    return (if (list.contains(k)) list - k else list + k).joinToString(",")
}
