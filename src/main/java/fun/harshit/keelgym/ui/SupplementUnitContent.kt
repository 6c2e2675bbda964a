/*
 * Shows a fixed row of unit chips for a supplement and writes the tapped unit into the shared
 * state. The chip equal to the current unit is selected; if the unit matches none of them, no chip
 * is selected.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.UiComponents.drawChip
import `fun`.harshit.keelgym.logic.Supplement

internal class SupplementUnitContent(
    private val supplement: MutableState<Supplement>,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        val n = listOf("g", "mg", "mcg", "IU", "ml", "capsule", "tablet", "scoop")
        for (u in n) {
            val unit = u
            drawChip(
                label = unit,
                selected = supplement.value.unit == unit,
                onClick = { setUnit(supplement, unit) })
        }
    }

    private fun setUnit(supplement: MutableState<Supplement>, unit: String) {
        // Only unit changes; copy carries every other supplement field over.
        supplement.value = supplement.value.copy(unit = unit)
    }
}
