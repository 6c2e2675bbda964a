/*
 * Lists a chip for each PrescriptionStatus value in enum declaration order, with the state's
 * current value shown as selected.
 */
package `fun`.harshit.keelgym.ui.spec.health

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.UiComponents
import `fun`.harshit.keelgym.health.spec.SpecLabels
import `fun`.harshit.keelgym.model.PrescriptionStatus

@Composable
internal fun PrescriptionOptions(selectionState: MutableState<PrescriptionStatus>) {
	// Adding an enum constant adds a chip here with no change to this code.
	for (status in PrescriptionStatus.values()) {
        UiComponents.drawChip(
            SpecLabels.prescription(status),
            selectionState.value == status,
            { selectionState.value = status },
		)
	}
}
