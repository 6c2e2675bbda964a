/*
 * Builds the reminder editor form: removable time chips, hour and minute pickers with an add
 * button, weekday chips and an every-N-days counter. Every part reads and replaces the same
 * MutableState<Reminder>, so each edit is a copy-and-assign that recomposes the form. The hh and
 * mm states hold the pending time until the add button merges it into times. Tapping a weekday
 * resets everyN to 0, while an interval above one fills all seven day bits.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import app.ui.UiComponents.ActionButton
import app.ui.ButtonVariant
import app.ui.UiComponents.ContentBox
import app.ui.UiComponents.SectionLabel as Label
import app.ui.SpacingTokens.spacingMd as mediumSpacing
import app.ui.UiComponents.showCounterRow
import `fun`.harshit.keelgym.logic.Reminder
import `fun`.harshit.keelgym.logic.ReminderMath

internal class ReminderEditorContent(
    private val reminder: MutableState<Reminder>,
    private val hh: MutableIntState,
    private val mm: MutableIntState,
    private val names: List<String>,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(verticalArrangement = Arrangement.spacedBy(mediumSpacing), horizontalAlignment = Alignment.Start) {
            Label("Times")
            ContentBox {
                ReminderTimesContent(reminder)()
            }
            // The hint shows only while times is empty; the rest of the form is drawn either way.
            if (reminder.value.times.isEmpty()) {
                Hint("Add at least one time.")
            }
            showCounterRow(
                title = "Hour",
                status = hh.value,
                onCheckedChange = { hh.value = it },
                flags = 0..23,
            )
            showCounterRow(
                title = "Minute",
                status = mm.value,
                onCheckedChange = { mm.value = it },
                flags = 0..55,
                time = 5,
            )
            // Times are kept as minutes since midnight; for example, hour 7 and minute 30 become
            // 450.
            ActionButton(
                text = "Add ${ReminderMath.timeText(hh.value * 60 + mm.value)}",
                onClick = { addTime(reminder, hh, mm) },
                variant = ButtonVariant.Tonal,
            )
            Label("Days")
            ContentBox {
                ReminderDaysContent(names, reminder)()
            }
            showCounterRow(
                title = "Or every N days (0 = off)",
                status = reminder.value.everyN,
                onCheckedChange = { setEveryN(it, reminder) },
                flags = 0..30,
            )
        }
    }

    private fun addTime(
        reminder: MutableState<Reminder>,
        hh: MutableIntState,
        mm: MutableIntState
    ) {
        // Sorting then dropping repeats keeps times ordered and unique; adding 450 to [450, 1200]
        // leaves [450, 1200].
        reminder.value =
            reminder.value.copy(times = (reminder.value.times + (hh.value * 60 + mm.value)).sorted().distinct())
    }

    private fun setEveryN(newValue: Int, reminder: MutableState<Reminder>) {
        val r: Reminder = reminder.value
        // An interval above one sets all seven day bits, while 0 or 1 keeps the current mask. An
        // anchorDay of 0 is replaced with todayEpoch(); any other anchor is kept.
        reminder.value = r.copy(
            everyN = newValue,
            days = if (newValue > 1) 0b1111111 else r.days,
            anchorDay = r.anchorDay.takeIf { it != 0L } ?: todayEpoch()
        )
    }
}
