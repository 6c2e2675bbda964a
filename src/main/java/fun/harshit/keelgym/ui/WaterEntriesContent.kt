/*
 * Lists water entries as EntryRow items, one movable group per entry id. Each row's tap action is
 * remembered once and never rebuilt, since no input is checked, and noOp has an empty body.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.logic.FoodEntry
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Water rows; tapping one does nothing.
internal class WaterEntriesContent(
  private val water: List<FoodEntry>
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    if ((changed and 3) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    val iterator = this.water.iterator()
    while (iterator.hasNext()) {
      val entry = iterator.next()
      val key = entry.id
      composer.startMovableGroup(839656664, key)
      val modifier = Modifier
      composer.startReplaceGroup(839657716)
      var objReturn = composer.rememberedValue()
      // Created only on the first composition of this row's group, then reused for as long as the
      // group with this id stays in the composition.
      if (objReturn === Composer.Empty) {
        val typeRef = PrivateTextSharedCommittedOperatorContext1(10)
        composer.updateRememberedValue(typeRef)
        objReturn = typeRef
      }
      composer.endReplaceGroup()
      EntryRow(
        entry,
        modifier,
        objReturn as Function0<Unit>,
        composer,
        432
      )
      composer.endMovableGroup()
    }
  }

  companion object {
    fun noOp() {}
  }
}
