/*
 * Shows one planned meal as a clickable card with its content and totals. A tap writes the pair of
 * the meal's position in plan.meals and the meal itself into the shared mealState. The add-meal
 * button fills that same state with index -1 for a new meal.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.NutritionMath
import `fun`.harshit.keelgym.logic.NutritionPlan
import `fun`.harshit.keelgym.logic.PlannedMeal

/**
 * One meal card: tapping it stores the meal together with its index in [mealState].
 */
private class PlanTabMealItem(
    private val plan: NutritionPlan,
    private val mealState: MutableState<Pair<Int, PlannedMeal>?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be a valid position in plan.meals, or this lookup throws.
        val plannedMeal = plan.meals[index]
        val mealTotals = NutritionMath.mealTotals(plannedMeal)
        UiComponents.ContentBox(onClick = { selectMeal(index, plannedMeal, mealState) }) {
            PlanTabMealContent(plannedMeal, mealTotals)
        }
    }

    private companion object {
        fun selectMeal(index: Int, plannedMeal: PlannedMeal, mutableState: MutableState<Pair<Int, PlannedMeal>?>) {
            mutableState.value = Pair(index, plannedMeal)
        }
    }
}
