/*
 * Builds the list row for the cycle at a given index of data.cycles. It derives the cycle's last
 * day, the week number and the phase containing today, then passes them to CycleDetailContent
 * inside a clickable ContentBox. A click writes the plan into editDelegate, a shared MutableState,
 * so readers of that state get the selected plan.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.UiComponents.ContentBox
import `fun`.harshit.keelgym.health.CyclePlan
import `fun`.harshit.keelgym.health.HealthData

internal class CycleListItem(private val data: HealthData, private val today: Long, private val editDelegate: MutableState<CyclePlan?>) {
  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
    val plan: CyclePlan = data.cycles[index]
    // The cycle ends with its latest phase, or on its start day when it has none.
    val end: Long = plan.phases.maxOfOrNull { it.endDay } ?: plan.startDay
    // The division truncates and toInt narrows the result. Before startDay, the result can be zero
    // or negative.
    val week = ((today - plan.startDay) / 7 + 1L).toInt()
    val current = plan.phases.firstOrNull { today in it.startDay..it.endDay }
    val onClick = remember(plan) { { selectCycle(editDelegate, plan) } }
    ContentBox(onClick = onClick) {
      CycleDetailContent(end, plan, today, week, current)(this)
    }
  }

  companion object {
    private fun selectCycle(editDelegate: MutableState<CyclePlan?>, plan: CyclePlan) {
      editDelegate.value = plan
    }
  }
}
