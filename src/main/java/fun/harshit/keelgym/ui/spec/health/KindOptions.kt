/*
 * Offers a two-way choice of regimen kind as chips; the chip matching the shared state shows as
 * selected, and tapping either chip sets it.
 */
package `fun`.harshit.keelgym.ui.spec.health

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.UiComponents
import `fun`.harshit.keelgym.model.RegimenKind

@Composable
internal fun KindOptions(kindState: MutableState<RegimenKind>) {
	UiComponents.drawChip(
        "Reported use",
        kindState.value == RegimenKind.REPORTED,
        { kindState.value = RegimenKind.REPORTED },
	)
	// If the state holds any other kind, neither chip shows as selected.
	UiComponents.drawChip(
        "Proposed, not taken",
        kindState.value == RegimenKind.PROPOSED,
        { kindState.value = RegimenKind.PROPOSED },
	)
}
