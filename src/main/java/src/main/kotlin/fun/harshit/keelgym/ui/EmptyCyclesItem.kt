package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import design.InfoCard
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.health.CyclePlan

/**
 * Card inviting the user to create a first cycle. Its action puts a new, unnamed plan starting
 * today into editDelegate.
 */
internal class EmptyCyclesItem(private val today: Long, private val editDelegate: MutableState<CyclePlan?>): Function3<LazyItemScope,Composer,Int,Unit> {
  override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
    if ((changed and 0x11) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    composer.startReplaceGroup(1529923181)
    val invalid = composer.changed(today)
    var onAction = composer.rememberedValue()
    // The handler is rebuilt when today changes, so a new plan never starts on a stale day.
    if (invalid || onAction === Composer.Empty) {
      onAction = { startNewCycle(today, editDelegate) }
      composer.updateRememberedValue(onAction)
    }
    composer.endReplaceGroup()
    InfoCard(
      "",
      "No cycle planned",
      null,
      "Write your own phases and dates; they become bands on the charts and a week counter for your bodyweight and lifts.",
      "New cycle",
      onAction as () -> Unit,
      null,
      composer,
      27702,
      68,
    )
  }

  companion object {
    private fun startNewCycle(today: Long, editDelegate: MutableState<CyclePlan?>) {
      // Each call builds a new plan with an id from Repo.id() and an empty name.
      editDelegate.value = CyclePlan(id = Repo.id(), name = "", startDay = today)
    }
  }
}
