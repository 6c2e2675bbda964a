package `fun`.harshit.keelgym.ui

import W.j0_2
import W.n_2
import W.o_2
import W.t_2
import app.ui.UiComponents

internal class FoodSheetStatusChips(
    private val statusState: j0_2<String>,
) : Function2<o_2, Int, Unit> {
    override fun invoke(composer: o_2, changed: Int) {
        if ((changed and 3) == 2) {
            val composerImpl = composer as t_2
            if (composerImpl.C()) {
                composerImpl.Q()
                return
            }
        }
        // The first string of each pair is the stored status and the second is only the chip text.
        // Chips appear in this order.
        for (pair in listOf("consumed" to "Ate it", "partly" to "Ate part", "planned" to "Planned")) {
            val value = pair.first
            val label = pair.second
            val selected = foodSheetStatus(statusState) == value
            val composerImpl = composer as t_2
            composerImpl.X(-478056855)
            val valueChanged = composerImpl.g(value)
            var onClick = composerImpl.L()
            if (valueChanged || onClick == n_2.b) {
                onClick = NamedAction(12, statusState, value)
                composerImpl.h0(onClick)
            }
            composerImpl.q(false)
            UiComponents.drawChip(label, selected, onClick as Function0<Unit>, null, null, null, false, null, composerImpl, 0, 248)
        }
    }

    companion object {
        /**
         * Tapping the selected status stores the same value again, so unlike the meal chips a
         * status cannot be cleared from here.
         */
        internal fun setStatusBody(statusState: j0_2<String>, status: String) {
            setFoodSheetStatus(statusState, status)
        }
    }
}
