/*
 * Shows substance-status chips; each chip writes its status into the shared state and shows as
 * selected when it matches.
 */
package `fun`.harshit.keelgym.ui.spec.health

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.UiComponents
import `fun`.harshit.keelgym.health.spec.SpecLabels
import `fun`.harshit.keelgym.model.SubstanceStatus

@Composable
internal fun StatusOptions(statusState: MutableState<SubstanceStatus>) {
	// The explicit list fixes the chip order, independent of enum declaration order.
	for (status in listOf(SubstanceStatus.CURRENT, SubstanceStatus.PLANNED, SubstanceStatus.CONSIDERING, SubstanceStatus.STOPPED, SubstanceStatus.UNKNOWN)) {
        UiComponents.drawChip(
            SpecLabels.status(status),
            statusState.value == status,
            {
		        statusState.value = status
		    },
		)
	}
}
