/*
 * Draws one chip per meal in NutritionMath.meals and marks as selected the chip whose meal equals
 * mealState's value. A tap goes through toggleMealBody, which writes into the shared state, and
 * the next composition reads that state back to decide the selection.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.NutritionMath

internal class FoodSheetMealChips(
    private val mealState: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        for (meal in NutritionMath.meals) {
            val selected = meal == mealState.value
            // remember(meal) keeps one click lambda per meal, and that lambda reads mealState only
            // when it is called, so it always toggles against the current selection.
            val onClick = remember(meal) { { toggleMealBody(mealState, meal) } }
            UiComponents.drawChip(meal, selected, onClick)
        }
    }

    companion object {
        // Tapping the selected meal again clears the selection
        internal fun toggleMealBody(mealState: MutableState<String>, meal: String) {
            mealState.value = if (meal == mealState.value) "" else meal
        }
    }
}
