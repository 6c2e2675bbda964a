/*
 * Draws one unselected chip for each preset day name. Tapping a chip replaces the program state
 * with a copy whose day list gains a new day with that name.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.UiComponents.drawChip as AppChip
import `fun`.harshit.keelgym.logic.Program
import `fun`.harshit.keelgym.logic.ProgramDay

@Composable
internal fun RowScope.DayNameChips(programState: MutableState<Program>) {
    val chips = listOf("Push", "Pull", "Legs", "Upper", "Lower", "Full body", "Arms", "Rest")
    for (c in chips) {
        // The handler is keyed on the name, so each chip keeps its own handler across
        // recompositions.
        val onClick = remember(c) { { addNamedDay(programState, c) } }
        AppChip(c, false, onClick)
    }
}

private fun addNamedDay(programState: MutableState<Program>, name: String) {
    programState.value = programState.value.copy(days = programState.value.days + ProgramDay(name))
}
