/*
 * Renders a full-width tonal New cycle button. A click builds the same blank draft CyclePlan that
 * EmptyCyclesItem builds, with an id from Repo.id(), an empty name and today as start day, and
 * writes it into editDelegate.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.UiComponents.ActionButton
import app.ui.ButtonVariant
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.health.CyclePlan

internal class NewCycleButton(private val today: Long, private val editDelegate: MutableState<CyclePlan?>) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    // The callback is keyed on today, so the draft's start day follows the latest today passed to
    // this item.
    val onClick = remember(today) { { startNewCycleFromButton(today, editDelegate) } }
    ActionButton(
      "New cycle",
      onClick,
      Modifier.fillMaxWidth(1.0f),
      ButtonVariant.Tonal,
    )
  }

  companion object {
    private fun startNewCycleFromButton(today: Long, editDelegate: MutableState<CyclePlan?>) {
      editDelegate.value = CyclePlan(id = Repo.id(), name = "", startDay = today)
    }
  }
}
