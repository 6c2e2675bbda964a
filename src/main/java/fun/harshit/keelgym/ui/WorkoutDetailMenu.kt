package `fun`.harshit.keelgym.ui

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Workout
import widgets.MenuItem
import widgets.Snack
import app.ui.UiComponents

/**
 * Builds the overflow menu for one workout with the repeat, reopen, template, share and delete
 * actions.
 */
internal class WorkoutDetailMenu(private val snack: Snack, private val workout: Workout, private val onOpenWorkout: () -> Unit, private val ctx: Context, private val askDelete: MutableState<Any?>) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Skipping is allowed only when the parameters are reported unchanged and the composer
        // permits skipping.
        if ((changed and 17) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        composer.startReplaceableGroup(26676772)
        // Each action is remembered and rebuilt only when a value it captures changes, so the menu
        // items keep the same lambdas across recompositions.
        val repeatInvalid = composer.changedInstance(this.snack) or composer.changedInstance(this.workout) or composer.changed(this.onOpenWorkout)
        var repeatValue = composer.rememberedValue()
        if (repeatInvalid || repeatValue == Composer.Empty) {
            repeatValue = { repeatWorkout(snack, workout, onOpenWorkout) }
            composer.updateRememberedValue(repeatValue)
        }
        val repeatAction = repeatValue as () -> Unit
        composer.endReplaceableGroup()
        val repeatItem = MenuItem("Repeat this workout", repeatAction)

        composer.startReplaceableGroup(26681991)
        val reopenInvalid = composer.changedInstance(this.workout) or composer.changed(this.onOpenWorkout) or composer.changedInstance(this.snack)
        var reopenValue = composer.rememberedValue()
        if (reopenInvalid || reopenValue == Composer.Empty) {
            reopenValue = { reopenWorkout(workout, onOpenWorkout, snack) }
            composer.updateRememberedValue(reopenValue)
        }
        val reopenAction = reopenValue as () -> Unit
        composer.endReplaceableGroup()
        val reopenItem = MenuItem("Edit (reopen)", reopenAction)

        composer.startReplaceableGroup(26686375)
        val templateInvalid = composer.changedInstance(this.workout) or composer.changedInstance(this.snack)
        var templateValue = composer.rememberedValue()
        if (templateInvalid || templateValue == Composer.Empty) {
            templateValue = { saveTemplate(workout, snack) }
            composer.updateRememberedValue(templateValue)
        }
        val templateAction = templateValue as () -> Unit
        composer.endReplaceableGroup()
        val templateItem = MenuItem("Save as template", templateAction)

        composer.startReplaceableGroup(26689628)
        val shareInvalid = composer.changedInstance(this.ctx) or composer.changedInstance(this.workout)
        var shareValue = composer.rememberedValue()
        if (shareInvalid || shareValue == Composer.Empty) {
            shareValue = { shareSummary(ctx, workout) }
            composer.updateRememberedValue(shareValue)
        }
        val shareAction = shareValue as () -> Unit
        composer.endReplaceableGroup()
        val shareItem = MenuItem("Share summary", shareAction)

        composer.startReplaceableGroup(26691129)
        // No key is checked here, so this action is created once and kept for the life of the
        // group.
        var deleteValue = composer.rememberedValue()
        if (deleteValue == Composer.Empty) {
            deleteValue = { askToDelete(askDelete) }
            composer.updateRememberedValue(deleteValue)
        }
        val deleteAction = deleteValue as () -> Unit
        composer.endReplaceableGroup()
        UiComponents.showOverflowMenu(listOf(repeatItem, reopenItem, templateItem, shareItem, deleteMenuItem(deleteAction)), null, null, null, null, composer, 0)
    }

    private fun repeatWorkout(snack: Snack, workout: Workout, onOpenWorkout: () -> Unit) {
        val repo = Repo
        // Repeating is refused with a snack while another workout is active, and navigation
        // happens only after the repeat succeeds.
        if (repo.active != null) {
            snack.show("Finish the active workout first", null, null)
        } else {
            repo.repeatWorkout(workout)
            onOpenWorkout()
        }
    }

    private fun reopenWorkout(workout: Workout, onOpenWorkout: () -> Unit, snack: Snack) {
        // A false result from reopen shows the same "finish the active workout" message, and
        // navigation happens only on success.
        if (Repo.reopen(workout.id)) {
            onOpenWorkout()
        } else {
            snack.show("Finish the active workout first", null, null)
        }
    }

    private fun saveTemplate(workout: Workout, snack: Snack) {
        // The confirmation snack is shown unconditionally once templateFromWorkout returns.
        Repo.templateFromWorkout(workout)
        snack.show("Template saved", null, null)
    }

    private fun shareSummary(context: Context, workout: Workout) {
        share(context, workout)
    }

    private fun askToDelete(ask: MutableState<Any?>) {
        setWorkoutDetailAsk(ask, true)
    }
}
