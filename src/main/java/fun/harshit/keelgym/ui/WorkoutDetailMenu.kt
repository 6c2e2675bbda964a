/*
 * Builds the overflow menu for a workout's detail screen, with repeat, reopen, save-as-template,
 * share and delete entries. Repeat and reopen go through Repo and call onOpenWorkout only on
 * success; otherwise they show a snack asking the user to finish the active workout first. Saving
 * a template always confirms with a snack. Delete removes nothing here: it only sets the shared
 * askDelete state through setWorkoutDetailAsk, so the removal is left to whoever watches that
 * state.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Workout
import app.ui.ButtonOptions as MenuItem
import app.ui.ActionListener as Snack
import app.ui.UiComponents

internal class WorkoutDetailMenu(private val snack: Snack, private val workout: Workout, private val onOpenWorkout: () -> Unit, private val ctx: Context, private val askDelete: MutableState<Any?>) {
    @Composable
    operator fun invoke(scope: RowScope) {
        val repeatItem = MenuItem("Repeat this workout", { repeatWorkout(snack, workout, onOpenWorkout) })
        val reopenItem = MenuItem("Edit (reopen)", { reopenWorkout(workout, onOpenWorkout, snack) })
        val templateItem = MenuItem("Save as template", { saveTemplate(workout, snack) })
        val shareItem = MenuItem("Share summary", { shareSummary(ctx, workout) })
        UiComponents.showOverflowMenu(listOf(repeatItem, reopenItem, templateItem, shareItem, deleteMenuItem { askToDelete(askDelete) }))
    }

    private fun repeatWorkout(snack: Snack, workout: Workout, onOpenWorkout: () -> Unit) {
        // Repo.repeatWorkout runs only when Repo has no active workout, and navigation follows
        // only in that case.
        if (Repo.active != null) {
            snack.addActionWithHint("Finish the active workout first", null, null)
        } else {
            Repo.repeatWorkout(workout)
            onOpenWorkout()
        }
    }

    private fun reopenWorkout(workout: Workout, onOpenWorkout: () -> Unit, snack: Snack) {
        // Repo.reopen reports success as a Boolean; on false, the same finish-first hint is shown
        // and no navigation happens.
        if (Repo.reopen(workout.id)) {
            onOpenWorkout()
        } else {
            snack.addActionWithHint("Finish the active workout first", null, null)
        }
    }

    private fun saveTemplate(workout: Workout, snack: Snack) {
        Repo.templateFromWorkout(workout)
        snack.addActionWithHint("Template saved", null, null)
    }

    private fun shareSummary(context: Context, workout: Workout) {
        share(context, workout)
    }

    private fun askToDelete(ask: MutableState<Any?>) {
        setWorkoutDetailAsk(ask, true)
    }
}
