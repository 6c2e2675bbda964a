package `fun`.harshit.keelgym.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import design.AppIcons
import app.ui.FormComponents
import app.ui.LabeledAction
import app.ui.ThemeParser
import e0.c_2
import `fun`.harshit.keelgym.health.Dose
import `fun`.harshit.keelgym.health.HealthData

/**
 * Swipe row for each dose in recent, looked up by list position.
 */
internal class DosesTabRecentDoses(
    private val recent: List<Dose>,
    private val ctx: Context,
    private val d: HealthData
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val flags = if ((changed and 0x30) == 0) changed or (if (composer.changed(index)) 0x20 else
            0x10) else changed
        if ((flags and 0x91) == 0x90 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val x = recent[index]
        val icon = AppIcons.delete()
        val color = ThemeParser.currentTheme.danger
        composer.startReplaceGroup(-916084956)
        // Both actions are rebuilt when ctx or the dose changes, so a reused row does not act on
        // an earlier dose.
        val deleteChanged = composer.changedInstance(ctx) or composer.changed(x)
        var onDelete = composer.rememberedValue()
        if (deleteChanged || onDelete === Composer.Empty) {
            onDelete = { editRemovingDose(ctx, x) }
            composer.updateRememberedValue(onDelete)
        }
        val deleteAction = onDelete as () -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(-916077199)
        val confirmChanged = composer.changedInstance(ctx) or composer.changed(x)
        var onConfirm = composer.rememberedValue()
        if (confirmChanged || onConfirm === Composer.Empty) {
            onConfirm = { editWithoutDose(ctx, x) }
            composer.updateRememberedValue(onConfirm)
        }
        val confirmAction = onConfirm as () -> Unit
        composer.endReplaceGroup()
        FormComponents.SwipeRow(
            null,
            null,
            LabeledAction(
                "Delete",
                icon,
                color,
                deleteAction,
                "Dose deleted",
                confirmAction
            ),
            false,
            c_2.d(569467181, DosesTabDoseDetails(d, x), composer),
            composer,
            24576,
            11
        )
    }

    companion object {
        /**
         * Removes the first dose equal to dose. Vials are left untouched.
         */
        fun withoutDose(dose: Dose, data: HealthData): HealthData =
            data.copy(doses = data.doses.minus(dose))
        fun editRemovingDose(context: Context, dose: Dose) {
            hedit(context) { withDoseRemoved(dose, it) }
        }
        // Drops the dose and puts its volume back into the vial it was drawn from, capped at the vial's total.
        fun withDoseRemoved(dose: Dose, data: HealthData): HealthData {
            // Removes every dose with this id, even if other fields differ.
            val keptDoses = data.doses.filterNot { it.id == dose.id }
            val restoredVials = data.vials.map { vial ->
                if (vial.id == dose.vialId && vial.conc > 0.0) {
                    // Amount over concentration gives volume. For example, 50 at 25 per ml gives
                    // back 2 ml. With 9 of 10 ml left, the result is capped at 10.
                    val restored = vial.volRemaining + dose.amount / vial.conc
                    vial.copy(volRemaining = restored.coerceAtMost(vial.volTotal))
                } else {
                    vial
                }
            }
            return data.copy(vials = restoredVials, doses = keptDoses)
        }
        fun editWithoutDose(context: Context, dose: Dose) {
            hedit(context) { withoutDose(dose, it) }
        }
    }
}
