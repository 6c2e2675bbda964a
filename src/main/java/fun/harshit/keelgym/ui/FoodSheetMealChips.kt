package `fun`.harshit.keelgym.ui

import W.j0_2
import W.n_2
import W.o_2
import W.t_2
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.NutritionMath

internal class FoodSheetMealChips(
    private val mealState: j0_2<String>,
) : Function2<o_2, Int, Unit> {
    override fun invoke(composer: o_2, changed: Int) {
        if ((changed and 3) == 2) {
            val composerImpl = composer as t_2
            if (composerImpl.C()) {
                composerImpl.Q()
                return
            }
        }
        // One chip per entry of NutritionMath.meals, in that order. A chip is highlighted only
        // when its name equals the stored meal.
        for (meal in NutritionMath.meals) {
            val selected = meal == foodSheetMeal(mealState)
            val composerImpl = composer as t_2
            composerImpl.X(-478091650)
            val mealChanged = composerImpl.g(meal)
            var onClick = composerImpl.L()
            if (mealChanged || onClick == n_2.b) {
                onClick = NamedAction(11, mealState, meal)
                composerImpl.h0(onClick)
            }
            composerImpl.q(false)
            UiComponents.drawChip(meal, selected, onClick as Function0<Unit>, null, null, null, false, null, composerImpl, 0, 248)
        }
    }

    companion object {
        // Tapping the selected meal again clears the selection
        internal fun toggleMealBody(mealState: j0_2<String>, meal: String) {
            // For example, with "Lunch" stored, tapping Lunch stores "" and tapping Dinner stores
            // "Dinner".
            setFoodSheetMeal(mealState, if (meal == foodSheetMeal(mealState)) "" else meal)
        }
    }
}
