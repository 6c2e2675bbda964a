/*
 * Draws one chip per weekday name and treats the shared reminder's days field as a bit mask. A tap
 * toggles that day's bit.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.UiComponents.drawChip
import `fun`.harshit.keelgym.logic.Reminder

internal class ReminderDaysContent(
    private val names: List<String>,
    private val reminder: MutableState<Reminder>,
) {
    @Composable
    operator fun invoke() {
        // Chip i is selected when bit i is set; for example, days 0b101 selects the names at
        // indexes 0 and 2.
        names.forEachIndexed { i, n ->
            drawChip(label = n, selected = reminder.value.days and (1 shl i) != 0, onClick = {
                toggleDay(i, reminder)
            })
        }
    }

    /** Flips bit i of the weekday mask and turns off the every-N-days schedule. */
    private fun toggleDay(i: Int, reminder: MutableState<Reminder>) {
        reminder.value = reminder.value.copy(days = reminder.value.days xor (1 shl i), everyN = 0)
    }
}
