/*
 * Shows the placeholder card when no cycle is planned. Its action puts a new draft CyclePlan into
 * editDelegate, with an id from Repo.id(), an empty name and today as its start day, for readers
 * of that shared state.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableState
import app.ui.UiComponents.InfoCard
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.health.CyclePlan

internal class EmptyCyclesItem(private val today: Long, private val editDelegate: MutableState<CyclePlan?>) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    // The callback is keyed on today, so when today changes, a new callback is built and the
    // draft's start day follows the latest value.
    val onAction = remember(today) { { startNewCycle(today, editDelegate) } }
    InfoCard(
      "",
      "No cycle planned",
      primaryAction = "Write your own phases and dates; they become bands on the charts and a week counter for your bodyweight and lifts.",
      secondarySubtitle = "New cycle",
      onPrimaryClick = onAction,
    )
  }

  companion object {
    private fun startNewCycle(today: Long, editDelegate: MutableState<CyclePlan?>) {
      editDelegate.value = CyclePlan(id = Repo.id(), name = "", startDay = today)
    }
  }
}
