/*
 * Lays out the finished-workout summary inside the caller's column in this order: a stat row, an
 * optional no-records hint, trophy rows for PR hits, trophy rows for volume PRs, and a
 * save-as-template button. The PR and volume lists come in precomputed. The only state it changes
 * is the shared saved flag, which the button sets and which then relabels and disables that
 * button.
 */
package `fun`.harshit.keelgym.ui

import app.ui.ButtonVariant
import app.ui.ThemeParser
import app.ui.UiComponents
import app.ui.SpacingTokens
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Analytics
import `fun`.harshit.keelgym.logic.PrEngine
import `fun`.harshit.keelgym.logic.Workout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment

/** The finished-workout summary — numbers, PRs, saving as a template. */
internal class SummaryDialogContent(
    private val workout: Workout,
    private val prs: List<Pair<String, List<PrEngine.Hit>>>,
    private val volHits: List<String>,
    private val saved: MutableState<Boolean>,
) {

    @Composable operator fun invoke(scope: ColumnScope) {
        // Time falls back to "-" when minutesText returns a blank string. Sets counts sets across
        // all exercises, and volume is formatted by Settings.volumeText and followed by
        // Settings.unit.
        StatRow(
            listOf(
                "Time" to minutesText(workout.startedAt, workout.endedAt).ifBlank { "-" },
                "Sets" to workout.exercises.sumOf { it.sets.size }.toString(),
                "Volume" to
                    "${Settings.volumeText(Analytics.workoutVolume(workout, Repo.exercises, Repo.setTypes))} ${Settings.unit}",
            )
        )
        // The hint appears only when both record lists are empty. If either list has an entry, the
        // trophy rows below take its place.
        if (prs.isEmpty() && volHits.isEmpty())
            Hint("No new records this time. Consistency is the record.")
        // At most 8 exercises get a PR row, each listing all its hits joined by commas through
        // formatHit.
        prs.take(8).forEach { (name, details) ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                UiComponents.showIndicator(
                    GymIcons.trophy,
                    null,
                    tint = ThemeParser.currentTheme().highlight,
                )
                Text(
                    "$name: ${details.joinToString(", ") { formatHit(it) }}",
                    style = ThemeParser.currentTheme().typography.body,
                )
            }
        }
        // Volume PRs are capped at 4 rows and show only the name, with no value.
        volHits.take(4).forEach { name ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                UiComponents.showIndicator(
                    GymIcons.trophy,
                    null,
                    tint = ThemeParser.currentTheme().highlight,
                )
                Text("$name: volume PR", style = ThemeParser.currentTheme().typography.body)
            }
        }
        // Once tapped, the template is created and saved becomes true, which disables the button.
        // This stops a second template from this dialog while that state holds.
        UiComponents.ActionButton(
            if (saved.value) "Saved as template" else "Save as template",
            { Repo.templateFromWorkout(workout); saved.value = true },
            variant = ButtonVariant.Tonal,
            enabled = !saved.value,
        )
    }
    
    companion object {
            /** The value is shown only for weight, e1rm and rep records. */
            private fun formatHit(h: PrEngine.Hit): String {
                val label = h.label()
                // For a hit of kind "weight", "e1rm" or "rep", the result is the label, a space
                // and Settings.show of the value. For any other kind v is null, so the result is
                // the label followed by a single trailing space.
                val v = Settings.show(h.value).takeIf { h.kind in listOf("weight", "e1rm", "rep") }
                return "$label ${v ?: ""}"
            }
    }
}
