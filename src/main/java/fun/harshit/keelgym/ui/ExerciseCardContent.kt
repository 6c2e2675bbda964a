/*
 * Renders the body of one exercise card: a header with the name, an equipment and muscle line, a
 * form-score summary and an overflow menu, then an optional hint and note, a row of column titles,
 * one SetRow per set, a personal-record summary and the action buttons. Visibility of the note and
 * of each dialog lives in MutableState flags owned by the caller, and the menu items and buttons
 * here only flip those flags. Data edits go through Repo calls keyed by the exercise id. Recording
 * goes to the onRecord callback, and rest timing goes to RestTimer.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Exercise
import `fun`.harshit.keelgym.logic.MetricKeys
import `fun`.harshit.keelgym.logic.PrEngine
import `fun`.harshit.keelgym.logic.SetEntry
import `fun`.harshit.keelgym.logic.SetTypes
import `fun`.harshit.keelgym.logic.Workout
import `fun`.harshit.keelgym.logic.WorkoutExercise
import `fun`.harshit.keelgym.service.RestTimer
import kotlin.jvm.internal.Ref
import app.ui.ActionListener
import app.ui.AppIcons
import app.ui.ButtonOptions
import app.ui.ButtonVariant
import app.ui.Dimens
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents
import app.ui.windowSize

/** The card body of one exercise: header overflow menu, hint, note, set rows, add-set. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ExerciseCardContent(
    exercise: WorkoutExercise,
    workout: Workout,
    index: Int,
    exerciseDef: Exercise?,
    primary: List<String>,
    extra: List<String>,
    workWeight: Double,
    prev: List<SetEntry>,
    prevWork: List<SetEntry>,
    prSets: Map<String, List<PrEngine.Hit>>,
    fields: List<String>,
    now: Long,
    ctx: Context,
    noteVisible: MutableState<Boolean>,
    warmDialogOpen: MutableState<Boolean>,
    platesShown: MutableState<Boolean>,
    restDialogOpen: MutableState<Boolean>,
    onRecord: (WorkoutExercise, SetEntry, String) -> Unit,
    onSwap: () -> Unit,
    snack: ActionListener,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            // The title comes from Repo.name(exerciseId), not from exerciseDef, so it does not
            // depend on exerciseDef being non-null.
            Text(Repo.name(exercise.exerciseId), style = ThemeParser.currentTheme().typography.title)
            // Shows the equipment followed by at most two primary muscles, joined with " · ". A
            // non-zero group means a superset, which appends its letter and switches the colour to
            // accent. For example, equipment "barbell" with primary [chest, triceps, shoulders] in
            // group 0 gives "barbell · chest · triceps".
            Text(
                listOfNotNull(exerciseDef?.equipment).plus(exerciseDef?.primary?.take(2) ?: emptyList())
                    .joinToString(" · ") +
                    (if (exercise.group != 0) " · superset ${groupLetter(exercise.group)}" else ""),
                style = ThemeParser.currentTheme().typography.subtitle,
                color = if (exercise.group != 0) ThemeParser.currentTheme().accent else ThemeParser.currentTheme().textSecondary)
            // Average form score of the scored sets; low-confidence readings are skipped.
            val scores = exercise.sets.mapNotNull { it.form?.takeIf { f -> !f.lowConfidence }?.score }
            // When no set has a confident score, the whole form line is left out.
            if (scores.isNotEmpty()) {
                // The average is truncated, not rounded. For example, scores 80 and 91 average
                // 85.5, which becomes 85 and just reaches the success colour. Below 65 uses the
                // danger colour.
                val avg = scores.average().toInt()
                Text(
                    "Form $avg (est.) · ${scores.size} " + if (scores.size == 1) "set scored" else "sets scored",
                    style = ThemeParser.currentTheme().typography.detail,
                    color = when {
                        avg >= 85 -> ThemeParser.currentTheme().success
                        // Averages from 65 to 84 inclusive land here and use the dimmed text
                        // colour.
                        avg >= 65 -> ThemeParser.currentTheme().textDim
                        else -> ThemeParser.currentTheme().danger
                    },
                )
            }
        }
        // Builds the menu by joining lists in a fixed order: the weight tools (only when weight is
        // a tracked field), then note and rest, then metric toggles, then superset, bar path and
        // swap, then move and remove. The rest label shows the effective value: the per-exercise
        // override, else the definition's restSec, else Settings.restDefault. Metric toggles are
        // offered only for metrics the definition does not already list in its own fields.
        UiComponents.showOverflowMenu(
            (if ("weight" in fields) listOf(
                ButtonOptions("Warm-up sets", { warmDialogOpen.value = true }),
                ButtonOptions("Plate calculator", { platesShown.value = true }),
            ) else emptyList())
                + listOf(
                    ButtonOptions(if (noteVisible.value) "Hide note" else "Add note",
                        { noteVisible.value = !noteVisible.value }),
                    ButtonOptions("Rest time: ${exercise.restOverride ?: exerciseDef?.restSec ?: Settings.restDefault} s",
                        { restDialogOpen.value = true }),
                )
                + (if (exerciseDef != null) listOf("rpe", "rir", "tempo", "time", "distance")
                    .filterNot { exerciseDef.fields.contains(it) }
                    .map { f ->
                        ButtonOptions("${if (f in fields) "Stop tracking " else "Track "}${MetricKeys.label(f)}",
                            { ExFields.toggle(exerciseDef, f) })
                    } else emptyList())
                + listOfNotNull(
                    if (index > 0) {
                        // The exercise counts as joined when its group is non-zero and the
                        // previous exercise shares it. Index 0 gets no superset item because there
                        // is no previous exercise.
                        val joined = exercise.group != 0 &&
                            workout.exercises[index - 1].group == exercise.group
                        ButtonOptions(
                            label = if (joined) "Unlink superset" else "Superset with previous",
                            onClick = { Repo.toggleSuperset(exercise.id) },
                        )
                    } else null,
                    ButtonOptions(
                        label = "Bar path: ${when (exercise.bar.track) {
                            "ask" -> "ask"
                            "auto" -> "auto"
                            else -> "off"
                        }} (change)",
                        onClick = {
                            Repo.updateExercise(exercise.id) {
                                // Cycles off → ask → auto → off. Any other stored value moves to
                                // off, and the label above also shows such a value as "off".
                                it.copy(bar = it.bar.copy(track = when (it.bar.track) {
                                    "off" -> "ask"
                                    "ask" -> "auto"
                                    else -> "off"
                                }))
                            }
                        },
                    ),
                    ButtonOptions(label = "Swap exercise", onClick = onSwap),
                )
                + listOfNotNull(
                    if (index > 0) ButtonOptions("Move up", { Repo.moveExercise(exercise.id, -1) }) else null,
                    if (index < workout.exercises.lastIndex)
                        ButtonOptions("Move down", { Repo.moveExercise(exercise.id, 1) }) else null,
                    ButtonOptions("Remove exercise", {
                        // Removal takes effect at once. The snackbar action undoes it by
                        // reinserting the captured exercise object at its old index.
                        Repo.removeExercise(exercise.id)
                        snack.addAction("Removed ${Repo.name(exercise.exerciseId)}") {
                            Repo.update { w ->
                                val list = w.exercises.toMutableList()
                                // minOf clamps the insert position when the list has shrunk since
                                // removal. For example, an old index of 4 with a current size of 2
                                // inserts at 2, the end.
                                list.add(minOf(index, list.size), exercise)
                                w.copy(exercises = list)
                            }
                        }
                    }, true),
                ),
        )
    }
    // Shown only when the definition has a non-blank note.
    exerciseDef?.notes?.takeIf { !it.isBlank() }?.let {
        Hint(it, Modifier.padding(bottom = SpacingTokens.getSpacingXl()))
    }

    // Free-text note for this exercise
    if (noteVisible.value) {
        // Each edit is written straight to Repo through updateExercise, so the text field reads
        // back exercise.note on the next composition.
        UiComponents.LabeledCard(
            secondaryText = exercise.note,
            onValueChange = { text -> Repo.updateExercise(exercise.id) { it.copy(note = text) } },
            label = "Note for this exercise",
            modifier = Modifier.fillMaxWidth().padding(vertical = SpacingTokens.getSpacingMd()),
        )
    }

    // Title row built from fixed widths: Dimens.leadingColumn at the start, 72 dp for "Previous",
    // equal weights for each primary field, and Dimens.trailingColumn at the end.
    Row(Modifier.fillMaxWidth().padding(top = SpacingTokens.getSpacingMd()),
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.getSpacingMd()),
        verticalAlignment = Alignment.CenterVertically) {
        Spacer(Modifier.width(Dimens.leadingColumn))
        Text("Previous", modifier = Modifier.width(72.dp),
            style = ThemeParser.currentTheme().typography.label, color = ThemeParser.currentTheme().textSecondary)
        // Under 400 dp the fields go to a line of their own, titled there (SetRow): here each title was 12 dp wide.
        if (!windowSize().narrow) primary.forEach { f ->
            Text(metricTitle(f), style = ThemeParser.currentTheme().typography.label,
                color = ThemeParser.currentTheme().textSecondary, modifier = Modifier.weight(1f))
        }
        Spacer(Modifier.width(Dimens.trailingColumn))
    }

    // Work sets are numbered in order; warm-up sets show "W".
    val workCounter = Ref.IntRef().apply { element = -1 }
    // workCounter starts at -1, so the first work set raises it to 0, reads prevWork[0] and is
    // labelled "1". Whether a set is work comes from SetTypes.find(...).volume. Warm-up matching
    // counts the warm-ups before i, so the nth warm-up here pairs with the nth warm-up of the
    // previous session. For example, sets [warmup, warmup, work, work] pair i=1 with the previous
    // warm-up at index 1, and i=3 with prevWork[1], labelled "2".
    exercise.sets.forEachIndexed { i, set ->
        val isWork = SetTypes.find(set.type, Repo.setTypes).volume
        if (isWork) workCounter.element++
        val prevSet = if (isWork) prevWork.getOrNull(workCounter.element)
            else prev.filter { it.type == "warmup" }.getOrNull(exercise.sets.take(i).count { it.type == "warmup" })
        // Keying by set.id keeps each SetRow's composition state attached to its set when sets are
        // added, removed or reordered.
        key(set.id) {
        val setNumber = workCounter.element + 1
        // Warm-up rows get "W" and no record action. Other rows record with a description such as
        // "set 2 of <name>".
        SetRow(exercise, exerciseDef, set, if (set.type == "warmup") "W" else "$setNumber",
            primary, extra, prevSet, prSets[set.id], now,
            onRecord = if (set.type != "warmup")
                ({ onRecord(exercise, set, "set $setNumber of ${Repo.name(exercise.exerciseId)}") })
            else null,
            onDoneToggle = { checked ->
                if (checked && Settings.autoRest) {
                    // Auto rest applies only when a set is checked done and Settings.autoRest is
                    // on. Inside a superset that is not at its last member, no timer starts and
                    // the snackbar names the next exercise. Otherwise a timer starts.
                    val group = workout.exercises.filter { it.group == exercise.group && exercise.group != 0 }
                    val next = if (exercise.group != 0 &&
                        group.indexOfFirst { it.id == exercise.id } < group.lastIndex
                    ) group[group.indexOfFirst { it.id == exercise.id } + 1] else null
                    if (next != null) {
                        snack.addActionWithHint("Next: ${Repo.name(next.exerciseId)}", null, null)
                    } else {
                        // Warm-ups ignore set.restSec and are capped at 45 s: an override of 120
                        // gives 45, while an override of 30 gives 30. Work sets take the first
                        // non-null value of set.restSec, the override, the definition's restSec
                        // and Settings.restDefault.
                        val secs = if (set.type == "warmup")
                            minOf(45, exercise.restOverride ?: exerciseDef?.restSec ?: Settings.restDefault)
                        else set.restSec ?: exercise.restOverride ?: exerciseDef?.restSec ?: Settings.restDefault
                        RestTimer.start(ctx, secs, Repo.name(exercise.exerciseId))
                    }
                }
            })
        }
    }
    // Gathers the hits from every set, keeps one per combination of kind and reps (keyed by their
    // concatenation), and shows at most the first three.
    val newHits = prSets.values.flatten().distinctBy { "${it.kind}${it.reps}" }.take(3)
    if (newHits.isNotEmpty()) {
        Row(Modifier.padding(top = SpacingTokens.getSpacingMd()),
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.getSpacingMd()),
            verticalAlignment = Alignment.CenterVertically) {
            UiComponents.showIndicator(GymIcons.trophy, null, tint = ThemeParser.currentTheme().textDim)
            Text(newHits.joinToString(", ") { it.label() },
                color = ThemeParser.currentTheme().textDim, style = ThemeParser.currentTheme().typography.detail)
        }
    }
    // The buttons that don't fit go to a second line (at 320 dp "Record set (optional)" was squeezed to 33 dp).
    FlowRow(Modifier.fillMaxWidth().padding(top = SpacingTokens.getSpacingMd()),
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.getSpacingMd()), verticalArrangement = Arrangement.spacedBy(SpacingTokens.getSpacingMd())) {
        // Inside the FlowRow, the weight lets the buttons share one line, and any that do not fit
        // wrap to the next.
        UiComponents.ActionButton("Add set", onClick = { Repo.addSet(exercise.id) },
            modifier = Modifier.weight(1f),
            variant = ButtonVariant.Tonal,
            icon = AppIcons.add)
        // Targets the first unfinished non-warm-up set, else the last non-warm-up set. The button
        // is hidden when every set is a warm-up or there are none.
        val lastWork = exercise.sets.firstOrNull { !it.done && it.type != "warmup" }
            ?: exercise.sets.lastOrNull { it.type != "warmup" }
        if (lastWork != null)
            UiComponents.ActionButton("Record set (optional)",
                onClick = {
                    val position = exercise.sets.filter { it.type != "warmup" }
                        .indexOfFirst { it.id == lastWork.id } + 1
                    onRecord(exercise, lastWork, "set $position of ${Repo.name(exercise.exerciseId)}")
                },
                modifier = Modifier.weight(1f),
                icon = AppIcons.record)
        // The warm-up shortcut appears only when weight is tracked, no warm-up sets exist yet, and
        // the working weight exceeds Settings.barKg.
        if ("weight" in fields && exercise.sets.none { it.type == "warmup" } && workWeight > Settings.barKg)
            UiComponents.ActionButton("Warm-up", { warmDialogOpen.value = true },
                variant = ButtonVariant.Ghost)
    }
}
