/*
 * Renders a full-width tonal Add day button that appends a new day to the shared program state.
 * The new day is numbered from the current day count.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.UiComponents.ActionButton as AppButton
import app.ui.ButtonVariant
import app.ui.AppIcons
import `fun`.harshit.keelgym.logic.Program
import `fun`.harshit.keelgym.logic.ProgramDay

@Composable
internal fun LazyItemScope.ProgramEditorAddDay(programState: MutableState<Program>) {
    val onClick = remember { { addDay(programState) } }
    AppButton(
        "Add day",
        onClick,
        Modifier.fillMaxWidth(),
        ButtonVariant.Tonal,
        icon = AppIcons.add,
    )
}

private fun addDay(programState: MutableState<Program>) {
    // The name comes from the count before appending, so a program with two days gains Day 3.
    // Because only the count is used, the new name can repeat one already in the list.
    programState.value = programState.value.copy(days = programState.value.days + ProgramDay("Day " + (programState.value.days.count() + 1)))
}
