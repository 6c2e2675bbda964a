/*
 * Shows the trailing action for a planned supplement: a plain pill when the caller says it is
 * already tracked, otherwise a tonal button. The button builds a Supplement from the plan entry,
 * saves it through Repo, and then reports success through the listener.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import app.ui.ActionListener
import app.ui.ButtonVariant
import app.ui.UiComponents
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.PlannedSupplement
import `fun`.harshit.keelgym.logic.Supplement

/**
 * "In stack" when already tracked, otherwise a button that adds it to the stack.
 */
internal class PlanTabSupplementStackContent(
    private val have: Boolean,
    private val supplement: PlannedSupplement,
    private val snack: ActionListener
) {
    @Composable
    operator fun invoke() {
        if (have) {
            UiComponents.Pill("In stack")
        } else {
            UiComponents.ActionButton(
                "Add to stack",
                { addToStack(supplement, snack) },
                variant = ButtonVariant.Tonal
            )
        }
    }

    private companion object {
        fun addToStack(plannedSupplement: PlannedSupplement, listener: ActionListener) {
            // Each tap saves a new record with a fresh Repo.id(). The plan's time becomes a "Time
            // in plan" note, and the notes stay empty when the time is blank.
            Repo.saveSupplement(
                Supplement(
                    Repo.id(),
                    plannedSupplement.name,
                    amount = plannedSupplement.doseText,
                    notes = if (!plannedSupplement.time.isBlank()) "Time in plan: " + plannedSupplement.time else ""
                )
            )
            listener.addActionWithHint("Added " + plannedSupplement.name + " to your stack", null, null)
        }
    }
}
