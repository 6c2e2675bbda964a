package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import design.ActionButton
import app.ui.ButtonVariant
import design.defaultTheme
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.health.CyclePlan

/**
 * Full-width tonal button that puts a new, unnamed plan starting today into editDelegate.
 */
internal class NewCycleButton(private val today: Long, private val editDelegate: MutableState<CyclePlan?>): Function3<LazyItemScope,Composer,Int,Unit> {
  override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
    if ((changed and 0x11) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    composer.startReplaceGroup(1530004461)
    val invalid = composer.changed(today)
    var onClick = composer.rememberedValue()
    // Rebuilt when today changes, so the plan's start day follows the current day.
    if (invalid || onClick === Composer.Empty) {
      onClick = { startNewCycleFromButton(today, editDelegate) }
      composer.updateRememberedValue(onClick)
    }
    composer.endReplaceGroup()
    ActionButton(
      "New cycle",
      onClick as () -> Unit,
      Modifier.fillMaxWidth(1.0f),
      ButtonVariant.Tonal,
      null,
      false,
      null,
      defaultTheme,
      composer,
      3462,
      112,
    )
  }

  companion object {
    private fun startNewCycleFromButton(today: Long, editDelegate: MutableState<CyclePlan?>) {
      // This builds the plan the same way as EmptyCyclesItem.startNewCycle. Keep both in step if
      // the new-plan fields change.
      editDelegate.value = CyclePlan(id = Repo.id(), name = "", startDay = today)
    }
  }
}
