/*
 * Chooses the body for the selected tab key, and for the today view hands TodayTab the current
 * day, the lookup flag and callbacks that write back into the shared states.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class TabBodyContent(
    private val day: MutableState<Long>,
    private val scanning: MutableState<Boolean>,
    private val looking: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(it: String) {
        // Any key other than plan or trends, including today, falls through to the today view.
        when (it) {
            "plan" -> PlanTab()
            "trends" -> TrendsTab()
            else -> {
                val value = day.value
                val onDayChange = remember(day) { { newDay: Long -> setDay(day, newDay) } }
                val onScan = remember(scanning) { { openScanner(scanning) } }
                TodayTab(value, onDayChange, onScan, looking.value)
            }
        }
    }

    private companion object {
        fun setDay(day: MutableState<Long>, value: Long) {
            day.value = value
        }

        fun openScanner(scanning: MutableState<Boolean>) {
            scanning.value = true
        }
    }
}
