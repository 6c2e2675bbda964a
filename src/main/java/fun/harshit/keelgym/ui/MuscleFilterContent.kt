/*
 * Draws a row of filter chips: an "All" chip, selected when the muscle state is blank, then one
 * chip per muscle with its first letter capitalized, selected when the state equals that muscle.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import `fun`.harshit.keelgym.logic.Muscles
import app.ui.UiComponents

internal class MuscleFilterContent(private val muscleState: MutableState<String>) {
    @Composable
    operator fun invoke() {
        // A whitespace-only value also counts as no filter.
        val allSelected = muscleState.value.isBlank()
        val onClear = { muscleState.value = "" }
        UiComponents.drawChip("All", allSelected, onClear)
        for (m in Muscles.all) {
            val label = m.replaceFirstChar { it.uppercase() }
            val selected = muscleState.value == m
            // Tapping the selected muscle again clears the filter
            val onToggle = { muscleState.value = if (muscleState.value == m) "" else m }
            UiComponents.drawChip(label, selected, onToggle)
        }
    }
}
