/*
 * Shows the preset day-name chips inside a chip row and passes the shared program state through,
 * so a tap appends a day.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.UiComponents.ChipRow
import `fun`.harshit.keelgym.logic.Program

@Composable
internal fun LazyItemScope.AddDayMenuContent(programState: MutableState<Program>) {
    ChipRow {
        DayNameChips(programState)
    }
}
