/*
 * Sums the kcal of one meal's entries and shows the total in the title of a Section, whose body
 * lists the same entries through MealEntriesContent using the same sheet state.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.logic.FoodEntry
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.ui.UiComponents

// One meal section, titled with the meal's kcal total.
internal class MealSectionContent(
  private val meal: String,
  private val list: List<FoodEntry>,
  private val sheet: MutableState<FoodEntry?>
) : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
    if ((changed and 17) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    val s = this.meal
    val list2 = this.list
    val sheet2 = this.sheet
    // Recomputed on each pass; an empty list gives 0.0.
    var sum = 0.0
    val iter = list2.iterator()
    while (iter.hasNext()) {
      val entry = iter.next()
      sum += entry.kcal
    }
    // Title example: meal "Lunch" with kcal 120.0 and 80.5 gives "Lunch - ", then
    // formatRounded(200.5), then " kcal".
    UiComponents.Section(
      null,
      "$s - ${formatRounded(sum)} kcal",
      null,
      0,
      e0.c_2.d(2028503934, MealEntriesContent(list2, sheet2), composer),
      composer,
      27648,
      5
    )
  }
}
