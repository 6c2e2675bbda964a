/*
 * Shows each stored reminder time as a selected chip labelled with a trailing x. Tapping a chip
 * removes that minute value from the shared reminder.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.UiComponents.drawChip
import `fun`.harshit.keelgym.logic.Reminder
import `fun`.harshit.keelgym.logic.ReminderMath

internal class ReminderTimesContent(
    private val reminder: MutableState<Reminder>,
) {
    @Composable
    operator fun invoke() {
        // The loop reads a list built from times by toList, so reassigning the state on a tap does
        // not change the list being iterated.
        for (t in reminder.value.times.toList()) {
            val minutes = t
            drawChip(
                label = "${ReminderMath.timeText(minutes)}  x",
                selected = true,
                onClick = { removeTime(minutes, reminder) },
                contentDescription = "Remove ${ReminderMath.timeText(minutes)}",
            )
        }
    }

    private fun removeTime(minutes: Int, reminder: MutableState<Reminder>) {
        // Because the editor's addTime keeps times distinct, subtracting the minute value drops a
        // single entry.
        reminder.value =
            reminder.value.copy(times = reminder.value.times - minutes)
    }
}
