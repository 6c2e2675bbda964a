/*
 * Shows the day's nutrition totals against the targets as one lazy-list item, skipping when the
 * composer reports nothing changed.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.logic.NutritionMath
import `fun`.harshit.keelgym.logic.Targets
import `fun`.harshit.keelgym.ui.tiles.FoodSummary
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

internal class FoodSummaryContent(
  private val totals: NutritionMath.Totals,
  private val targets: Targets
) : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
    if ((changed and 17) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    // All layout is delegated to FoodSummary, with no modifier passed.
    FoodSummary(totals, targets, null, composer, 0, 4)
  }
}
