/*
 * Builds the food action row as one lazy-list item and hands FoodActions three callbacks: a
 * remembered action tied to the day and the sheet state, onScan as given, and a remembered
 * Int-taking action tied to the day, view and snack listener. The companion functions open the add
 * sheet with a blank entry or log a water entry.
 */
package `fun`.harshit.keelgym.ui

import android.view.View
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.FoodEntry
import `fun`.harshit.keelgym.ui.tiles.FoodActions
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.ui.ActionListener

internal class FoodActionsContent(
  private val day: Long,
  private val onScan: Function0<Unit>,
  private val view: View,
  private val snack: ActionListener,
  private val sheet: MutableState<FoodEntry?>
) : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
    if ((changed and 17) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    composer.startReplaceGroup(-1940244609)
    val flagInvalid = composer.changed(day)
    val day2 = this.day
    val sheet2 = this.sheet
    var objReturn = composer.rememberedValue()
    // Recreated only when day changes, so the captured day stays current across recompositions.
    if (flagInvalid || objReturn === Composer.Empty) {
      val invokable = TabThunk(day2, sheet2, 2)
      composer.updateRememberedValue(invokable)
      objReturn = invokable
    }
    composer.endReplaceGroup()
    val onScan2 = this.onScan
    composer.startReplaceGroup(-1940241660)
    // view and snack are compared by instance and day by value; any change rebuilds the logging
    // action.
    val flagInvalid2 = composer.changedInstance(view) or composer.changedInstance(snack) or composer.changed(day)
    val day3 = this.day
    val view2 = this.view
    val snack2 = this.snack
    var objReturn2 = composer.rememberedValue()
    if (flagInvalid2 || objReturn2 === Composer.Empty) {
      val typeRef1 = FoodLogAction(day3, view2, snack2, 0)
      composer.updateRememberedValue(typeRef1)
      objReturn2 = typeRef1
    }
    composer.endReplaceGroup()
    FoodActions(
      objReturn as Function0<Unit>,
      onScan2,
      objReturn2 as Function1<Int, Unit>,
      null,
      composer,
      0,
      8
    )
  }

  companion object {
    // Opens the add sheet with a blank entry for this day.
    fun setSheetFromDay(day: Long, sheet: MutableState<FoodEntry?>) {
      // The id comes from Repo.foodId(day), so each blank entry is tied to the shown day.
      sheet.value = FoodEntry(id = Repo.foodId(day), tsDay = day)
    }

    // Logs a water-only entry of the given millilitres and shows a confirmation.
    fun addWater(day: Long, view: View, snack: ActionListener, amount: Int) {
      // Example: amount 250 gives an entry with amount 250.0 in the Water section and the message
      // "Added 250 ml water".
      val type1 = Repo.foodId(day)
      `TodayTab$add`(view, snack, FoodEntry(
        id = type1, tsDay = day, mealSection = "Water",
        name = "Water", amount = amount.toDouble(), source = "manual"
      ), "Added $amount ml water")
    }
  }
}
