package `fun`.harshit.keelgym.ui.spec.health

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.UiComponents
import `fun`.harshit.keelgym.model.RegimenKind

@Composable
internal fun KindOptions(kindState: MutableState<RegimenKind>) {
	// Only REPORTED and PROPOSED get chips; picking one deselects the other because both write the
	// same single-valued state.
	UiComponents.drawChip(
        "Reported use",
        selectedKind(kindState) == RegimenKind.REPORTED,
        { setSelectedKind(kindState, RegimenKind.REPORTED) },
	)
	UiComponents.drawChip(
        "Proposed, not taken",
        selectedKind(kindState) == RegimenKind.PROPOSED,
        { setSelectedKind(kindState, RegimenKind.PROPOSED) },
	)
}
