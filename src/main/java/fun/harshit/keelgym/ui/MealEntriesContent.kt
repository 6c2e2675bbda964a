/*
 * Emits one EntryRow per food entry in list order, each wrapped in a movable group keyed by the
 * entry id and given its own remembered tap action; openEntry puts the given entry into the shared
 * sheet state.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.logic.FoodEntry
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

// Rows of one meal; tapping a row opens it in the edit sheet.
internal class MealEntriesContent(
  private val list: List<FoodEntry>,
  private val sheet: MutableState<FoodEntry?>
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    if ((changed and 3) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    val iterator = this.list.iterator()
    val sheet2 = this.sheet
    while (iterator.hasNext()) {
      val entry = iterator.next()
      val key = entry.id
      // Keying by id lets a row keep its remembered action when entries are reordered, added or
      // removed; an empty list emits nothing.
      composer.startMovableGroup(860972609, key)
      val modifier = Modifier
      composer.startReplaceGroup(860973661)
      // A changed entry rebuilds its tap action, so the action never holds an outdated entry.
      val flagInvalid = composer.changed(entry)
      var objReturn = composer.rememberedValue()
      if (flagInvalid || objReturn === Composer.Empty) {
        val invokable = EntryAction(entry, sheet2, 18)
        composer.updateRememberedValue(invokable)
        objReturn = invokable
      }
      composer.endReplaceGroup()
      EntryRow(
        entry,
        modifier,
        objReturn as Function0<Unit>,
        composer,
        48
      )
      composer.endMovableGroup()
    }
  }

  companion object {
    fun openEntry(entry: FoodEntry, sheet: MutableState<FoodEntry?>) {
      // The entry itself is assigned, with no copy made here.
      sheet.value = entry
    }
  }
}
