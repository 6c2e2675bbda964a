package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.AppIcons
import app.ui.ButtonVariant
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.PlannedMeal

/**
 * Footer action at the end of the meal list: selects a new, empty meal.
 */
private class PlanTabAddMealButton(
    private val mealState: MutableState<Pair<Int, PlannedMeal>?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Full-width tonal button, so it spans the list's footer.
        UiComponents.ActionButton(
            "Add a meal",
            { addNewMeal(mealState) },
            Modifier.fillMaxWidth(),
            ButtonVariant.Tonal,
            icon = AppIcons.add()
        )
    }

    private companion object {
        /** Index -1: the meal has no place in the plan yet. */
        fun addNewMeal(mutableState: MutableState<Pair<Int, PlannedMeal>?>) {
            // Every tap builds a fresh meal with blank text fields and no items, so nothing from
            // an earlier unsaved meal carries over.
            mutableState.value = Pair(-1, PlannedMeal("", "", emptyList()))
        }
    }
}
