/*
 * Builds the contents of the sheet that adds or edits one planned meal, with name and time fields,
 * one editor card per item, and Save and Delete buttons. Field edits write straight into the
 * caller's MutableState holders, so the sheet recomposes from them, and nothing reaches the plan
 * until Save or Delete. Both of those build a new NutritionPlan via copy, pass it to
 * Repo.savePlan, and then call onDismiss. The index picks the meal: a negative value adds a new
 * one, and any other value is the position in plan.meals being edited.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import app.ui.AppIcons
import app.ui.ButtonVariant as ButtonStyle
import app.ui.Spacing
import app.ui.SpacingTokens
import app.ui.UiComponents
import app.ui.UiComponents.ActionButton as AppButton
import app.ui.UiComponents.ContentBox as AppCard
import app.ui.UiComponents.LabeledCard as AppTextField
import app.ui.themeTokens as appTheme
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.MealItem
import `fun`.harshit.keelgym.logic.NutritionPlan
import `fun`.harshit.keelgym.logic.PlannedMeal

/**
 * Holds the sheet's inputs; height is used as a dp value, and a non-negative index must be a valid
 * position in plan.meals, because save and delete address meals by that position.
 */
internal class MealSheetContent(
    private val height: Int,
    private val index: Int,
    private val nameState: MutableState<String>,
    private val timeState: MutableState<String>,
    private val itemsState: MutableState<List<EditItem>>,
    private val plan: NutritionPlan,
    private val onDismiss: () -> Unit,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Caps the scrollable column at 85% of height, so a height of 800 gives a maximum of 680
        // dp; taller content scrolls.
        Column(
            modifier = Modifier.heightIn(max = (height * 0.85f).dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(Spacing.sectionSpacing()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A negative index means a new meal is being added
            Text(if (index < 0) "New meal" else "Edit meal", style = appTheme().typography.headlineLarge)
            Row(
                horizontalArrangement = Arrangement.spacedBy(Spacing.gap),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                AppTextField(
                    nameState.value,
                    remember { { value: String -> updateName(nameState, value) } },
                    Modifier.weight(2f),
                    "Name (Breakfast...)",
                )
                AppTextField(
                    timeState.value,
                    remember { { value: String -> updateTime(timeState, value) } },
                    Modifier.weight(1f),
                    "Time",
                    "08:00",
                )
            }
            // Each item gets its position as well as its value, because MealItemEditor writes back
            // into itemsState by that position.
            itemsState.value.forEachIndexed { i, item ->
                AppCard { MealItemEditor(item, i, itemsState) }
            }
            AppButton(
                "Add item",
                remember { { addItem(itemsState) } },
                Modifier.fillMaxWidth(),
                ButtonStyle.Tonal,
                icon = AppIcons.Add,
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(Spacing.gap),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Save stays disabled while the name is blank; its lambda holds the state holders
                // rather than their values, so it reads the current name, time and items when
                // clicked.
                AppButton(
                    "Save",
                    remember(index, plan, onDismiss) {
                        { saveMeal(index, plan, onDismiss, nameState, timeState, itemsState) }
                    },
                    Modifier.weight(1f),
                    enabled = nameState.value.isNotBlank(),
                )
                // Delete only appears when editing an existing meal, since a new meal has nothing
                // in the plan to remove.
                if (index >= 0) {
                    AppButton(
                        "Delete",
                        remember(plan, index, onDismiss) { { deleteMeal(plan, onDismiss, index) } },
                        variant = ButtonStyle.Danger,
                    )
                }
            }
        }
    }

    private companion object {
        fun updateName(name: MutableState<String>, value: String) {
            name.value = value
        }

        fun updateTime(time: MutableState<String>, value: String) {
            time.value = value
        }

        /**
         * Appends a blank item; if its food is still blank at save time, saveMeal drops it.
         */
        fun addItem(items: MutableState<List<EditItem>>) {
            items.value = items.value + EditItem("", "", "", "", "", "")
        }

        fun saveMeal(
            index: Int,
            plan: NutritionPlan,
            onDismiss: () -> Unit,
            name: MutableState<String>,
            time: MutableState<String>,
            items: MutableState<List<EditItem>>
        ) {
            // Items without a food name are dropped; unparsable numbers count as zero
            val meal = PlannedMeal(
                name.value.trim(),
                time.value.trim(),
                items.value.filter { it.food.isNotBlank() }.map { item ->
                    MealItem(
                        item.food.trim(),
                        item.grams.num() ?: 0.0,
                        item.kcal.num() ?: 0.0,
                        item.protein.num() ?: 0.0,
                        item.carbs.num() ?: 0.0,
                        item.fat.num() ?: 0.0
                    )
                }
            )
            // New meals go on the end; otherwise only the meal at index is swapped, so index 1 in
            // a three-meal plan replaces the second meal and keeps the count at three.
            val meals = if (index < 0) plan.meals + meal else plan.meals.mapIndexed { mealIndex, existing ->
                if (mealIndex == index) meal else existing
            }
            // onDismiss runs only after savePlan returns, so if savePlan throws, onDismiss is not
            // called.
            Repo.savePlan(plan.copy(meals = meals))
            onDismiss()
        }

        fun deleteMeal(plan: NutritionPlan, onDismiss: () -> Unit, index: Int) {
            // Keeps every meal except the one at index, so index 0 of three meals leaves the other
            // two in their order.
            Repo.savePlan(plan.copy(meals = plan.meals.filterIndexed { i, _ -> i != index }))
            onDismiss()
        }
    }
}

/**
 * One item of the meal: the food row with its remove button, then a row of gram, kcal, P, C and F
 * fields. Edits go by index, so each one changes whatever item holds that position when it fires.
 */
@Composable
private fun MealItemEditor(item: EditItem, index: Int, itemsState: MutableState<List<EditItem>>) {
    // Delegates to itemsState, so reading items gets the current list and assigning to it replaces
    // the whole list.
    var items by itemsState

    // Replace the item at index (rebuilds the backing list so Compose notices).
    fun upd(transform: (EditItem) -> EditItem) {
        // With three items and index 2, only the third item is passed through transform, and the
        // other two are kept as they are.
        items = items.mapIndexed { j, e -> if (j == index) transform(e) else e }
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        AppTextField(item.food, { v -> upd { it.copy(food = v) } }, Modifier.weight(1f), "Food", singleLine = true)
        // A blank food name falls back to "Remove item". Removing shifts every later item down by one.
        UiComponents.showPanel({ items = items.filterIndexed { j, _ -> j != index } },
            "Remove ${if (item.food.isBlank()) "item" else item.food}", color = appTheme().danger, icon = AppIcons.removeIcon())
    }
    // All five numeric fields share the row with equal weight, and each edit stores the raw text;
    // parsing waits until saveMeal.
    Row(Modifier.padding(top = SpacingTokens.spacingSm), horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingXl)) {
        NumField(item.grams, { v -> upd { it.copy(grams = v) } }, Modifier.weight(1f), label = "g")
        NumField(item.kcal, { v -> upd { it.copy(kcal = v) } }, Modifier.weight(1f), label = "kcal")
        NumField(item.protein, { v -> upd { it.copy(protein = v) } }, Modifier.weight(1f), label = "P")
        NumField(item.carbs, { v -> upd { it.copy(carbs = v) } }, Modifier.weight(1f), label = "C")
        NumField(item.fat, { v -> upd { it.copy(fat = v) } }, Modifier.weight(1f), label = "F")
    }
}
