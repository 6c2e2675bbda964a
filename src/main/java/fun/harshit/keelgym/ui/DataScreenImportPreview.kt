/*
 * Shows a summary of a parsed CSV import: the detected format, the total set count, how many
 * exercises are new and how many rows were skipped. Formats other than Hevy also get a pounds
 * switch. Turning it writes the choice into the shared lbs state and then calls parse with the raw
 * text and preview state, so the preview is rebuilt. All three MutableState holders belong to the
 * caller.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.Csv

/**
 * pv is the parsed result being shown; lbs, raw and preview are passed on untouched to the switch
 * handler.
 */
internal class DataScreenImportPreviewContent(
    private val pv: Csv.Imported,
    private val lbs: MutableState<Boolean>,
    private val raw: MutableState<String>,
    private val preview: MutableState<Any?>,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Any format outside these three shows the not-recognised message in place of a name.
        val name = when (pv.format) {
            Csv.Format.STRONG -> "Format: Strong"
            Csv.Format.HEVY -> "Format: Hevy"
            Csv.Format.FITNOTES -> "Format: FitNotes"
            else -> "The file is not a Strong, Hevy or FitNotes export."
        }
        Text(name, style = ThemeParser.currentTheme().typography.body)
        // With no workouts, only the format line appears: no counts, no switch and no list of new
        // names.
        if (pv.workouts.isNotEmpty()) {
            // Total number of sets over all workouts and exercises.
            var sets = 0
            // Example: one workout with exercises of 3 and 4 sets, plus another with a single
            // 5-set exercise, gives sets = 12.
            val iterator = pv.workouts.iterator()
            while (iterator.hasNext()) {
                val element = iterator.next()
                var exs = 0
                val exerciseIterator = element.exercises.iterator()
                while (exerciseIterator.hasNext()) {
                    exs += exerciseIterator.next().sets.size
                }
                sets += exs
            }
            val size = pv.newExerciseNames.size
            val skipped = pv.skipped
            // When skipped is zero, the clause is left out, giving "12 sets, 2 new exercises";
            // with 3 skipped, the line ends ", 3 rows skipped".
            val skippedPart = if (skipped > 0) ", " + pv.skipped + " rows skipped" else ""
            val summary = sets.toString() + " sets, " + size + " new exercises" + skippedPart
            Text(summary, color = ThemeParser.currentTheme().textMuted, style = ThemeParser.currentTheme().typography.caption)
            // Hevy exports carry their own unit, so the pounds switch is offered only for the others.
            if (pv.format != Csv.Format.HEVY) {
                val pounds = lbs.value
                // The handler is keyed on lbs only, so it keeps the raw and preview objects it
                // captured for as long as lbs stays the same object.
                val target = remember(lbs) { { v: Boolean -> DataScreenImportPreview.applyLbsToggle(lbs, raw, preview, v) } }
                UiComponents.showSwitchRow("Weights in the file are pounds", pounds, target)
            }
            if (pv.newExerciseNames.isNotEmpty()) {
                // At most six names are shown; with eight names, the first six are listed followed
                // by "...".
                val newNames = "New: " + pv.newExerciseNames.take(6).joinToString(", ") + (if (pv.newExerciseNames.size > 6) "..." else "")
                Hint(newNames)
            }
        }
    }
}

private object DataScreenImportPreview {

    fun applyLbsToggle(
        lbs: MutableState<Boolean>,
        raw: MutableState<String>,
        preview: MutableState<Any?>,
        v: Boolean,
    ) {
        // The flag is set before parse is called, so the state handed to parse already holds the
        // new choice.
        lbs.value = v
        parse(raw, lbs, preview)
    }
}
