/*
 * Shows one recent dose as a swipe row with its details. Swiping deletes the dose, and the undo
 * action puts it back. Both actions go through hedit with a transform of HealthData:
 * withDoseRemoved for delete and withDose for undo. Each transform also moves the dose's volume
 * out of or back into its vial.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.AppIcons
import app.ui.SwipeAction as LabeledAction
import app.ui.ThemeParser
import app.ui.UiComponents.SwipeRow
import `fun`.harshit.keelgym.health.Dose
import `fun`.harshit.keelgym.health.HealthData

internal class DosesTabRecentDoses(
    private val recent: List<Dose>,
    private val ctx: Context,
    private val d: HealthData
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val x = recent[index]
        val icon = AppIcons.delete()
        val color = ThemeParser.currentTheme.danger
        // Keyed on ctx and x, so a row showing another dose gets fresh lambdas instead of ones
        // bound to the old dose.
        val deleteAction = remember(ctx, x) { { editRemovingDose(ctx, x) } }
        val undoAction = remember(ctx, x) { { editRestoringDose(ctx, x) } }
        SwipeRow(
            action = LabeledAction(
                "Delete",
                icon,
                color,
                deleteAction,
                "Dose deleted",
                undoAction
            ),
        ) {
            DosesTabDoseDetails(d, x)()
        }
    }

    companion object {
        /**
         * Puts the dose back and draws its volume from its vial again, the reverse of
         * withDoseRemoved. An overdraw stops at zero.
         */
        fun withDose(dose: Dose, data: HealthData): HealthData =
            data.copy(doses = data.doses + dose, vials = data.vials.map { vial ->
                if (vial.id == dose.vialId && vial.conc > 0.0) {
                    // Example: amount 50 and conc 25 draw 2. With volRemaining 1 the result is -1,
                    // which is raised to 0. Because both directions clamp, removing and then
                    // restoring need not return the original volume.
                    vial.copy(volRemaining = (vial.volRemaining - dose.amount / vial.conc).coerceAtLeast(0.0))
                } else {
                    vial
                }
            })
        fun editRemovingDose(context: Context, dose: Dose) {
            hedit(context) { withDoseRemoved(dose, it) }
        }
        // Drops the dose and puts its volume back into the vial it was drawn from, capped at the vial's total.
        fun withDoseRemoved(dose: Dose, data: HealthData): HealthData {
            // Every dose with this id is dropped, not only the first.
            val keptDoses = data.doses.filterNot { it.id == dose.id }
            val restoredVials = data.vials.map { vial ->
                if (vial.id == dose.vialId && vial.conc > 0.0) {
                    // Example: volRemaining 0, amount 50, conc 25 gives 2. With volTotal 10 the
                    // result stays 2, and with volTotal 1 it is capped at 1.
                    val restored = vial.volRemaining + dose.amount / vial.conc
                    vial.copy(volRemaining = restored.coerceAtMost(vial.volTotal))
                } else {
                    vial
                }
            }
            return data.copy(vials = restoredVials, doses = keptDoses)
        }
        fun editRestoringDose(context: Context, dose: Dose) {
            hedit(context) { withDose(dose, it) }
        }
    }
}
