/*
 * Draws three chips for the stored values consumed, partly and planned, shown as Ate it, Ate part
 * and Planned, and marks the one equal to statusState's value. A tap stores that value through
 * setStatusBody, and unlike the meal chips, tapping the selected chip again leaves it set.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.UiComponents

internal class FoodSheetStatusChips(
    private val statusState: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        for (pair in listOf("consumed" to "Ate it", "partly" to "Ate part", "planned" to "Planned")) {
            val value = pair.first
            val label = pair.second
            val selected = statusState.value == value
            // The key and the stored string are the value, not the label, so the state only ever
            // receives consumed, partly or planned from these chips.
            val onClick = remember(value) { { setStatusBody(statusState, value) } }
            UiComponents.drawChip(label, selected, onClick)
        }
    }

    companion object {
        internal fun setStatusBody(statusState: MutableState<String>, status: String) {
            statusState.value = status
        }
    }
}
