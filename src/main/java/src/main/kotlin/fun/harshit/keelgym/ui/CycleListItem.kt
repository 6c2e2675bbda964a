package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import design.ExpandableSection
import `fun`.harshit.keelgym.health.CyclePlan
import `fun`.harshit.keelgym.health.HealthData

/**
 * List item for data.cycles[index]. An index out of range throws.
 */
internal class CycleListItem(private val data: HealthData, private val today: Long, private val editDelegate: MutableState<CyclePlan?>): Function4<LazyItemScope,Int,Composer,Int,Unit> {
  override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
    var dirty = changed
    // When the caller gives no change info for index (both 0x30 bits clear), it is compared here:
    // 32 marks changed and 16 marks same.
    if ((changed and 0x30) == 0) {
      dirty = dirty or (if (composer.changed(index)) 32 else 16)
    }
    if ((dirty and 0x91) == 144 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    val plan: CyclePlan = data.cycles[index]
    // The cycle ends with its latest phase, or on its start day when it has none.
    val end: Long = plan.phases.maxOfOrNull { it.endDay } ?: plan.startDay
    // Week numbers start at 1. Division truncates toward zero, so days up to 6 before the start
    // still give week 1. The detail view shows the week only inside the cycle.
    val week = ((today - plan.startDay) / 7 + 1L).toInt()
    // If phases overlap, the first one in list order wins. The result is null when today is in no
    // phase.
    val current = plan.phases.firstOrNull { today in it.startDay..it.endDay }
    composer.startReplaceGroup(1529935375)
    val invalid = composer.changedInstance(plan)
    var onClick = composer.rememberedValue()
    // The handler is rebuilt only when the plan instance changes.
    if (invalid || onClick === Composer.Empty) {
      onClick = { selectCycle(editDelegate, plan) }
      composer.updateRememberedValue(onClick)
    }
    composer.endReplaceGroup()
    ExpandableSection(
      null,
      onClick as () -> Unit,
      rememberComposableLambda(-149503943, true, CycleDetailContent(end, plan, today, week, current), composer),
      composer,
      384,
      1,
    )
  }

  companion object {
    private fun selectCycle(editDelegate: MutableState<CyclePlan?>, plan: CyclePlan) {
      editDelegate.value = plan
    }
  }
}
