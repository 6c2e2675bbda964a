/*
 * Draws ten chips labelled 1 to 10 for picking a daily energy level kept in the caller's
 * energyState, where null means none is chosen and a tap toggles the level.
 */
package `fun`.harshit.keelgym.ui.spec.health

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.UiComponents

internal class DailyEnergyContent(
    private val energyState: MutableState<Int?>,
) {
    @Composable
    operator fun invoke() {
        for (value in 1..10) {
            val label = value.toString()
            val selected = energyState.value
            // With no level set, no chip is selected.
            val isSelected = selected != null && selected == value
            UiComponents.drawChip(
                label,
                isSelected,
                {
                    // Tapping the selected level clears it, any other level selects it.
                    val current = energyState.value
                    energyState.value = if (current == null || current != value) value else null
                },
            )
        }
    }
}
