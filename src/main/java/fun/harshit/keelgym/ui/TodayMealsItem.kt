/*
 * Lists the day's planned meals under one header, one row each, with a name, an optional time, an
 * item count and kcal and protein totals from NutritionMath.mealTotals. The row's trailing slot
 * checks Repo.food and shows either a Logged label or a Log button. The button writes one
 * FoodEntry per plan item into Repo for the given day, then shows a hint through the snack
 * listener.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import app.ui.UiComponents.ActionButton
import app.ui.ActionListener
import app.ui.ButtonVariant
import app.ui.UiComponents.SectionLabel
import app.ui.UiComponents.showHeader
import app.ui.UiComponents.showSettingRow
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.FoodEntry
import `fun`.harshit.keelgym.logic.NutritionMath
import `fun`.harshit.keelgym.logic.PlannedMeal

@Composable
internal fun TodayMealsItem(
    meals: List<PlannedMeal>,
    day: Long,
    snack: ActionListener,
) {
    showHeader(
        title = "Planned meals",
        subtitle = "From your plan: tap Log to add a meal as eaten",
    ) {
        meals.forEachIndexed { index, meal ->
            key("pm$index") {
                val totals = NutritionMath.mealTotals(meal)
                // This matches only on day, the "plan" source tag and meal name. Two planned meals
                // with the same name both show Logged once either is logged. Hand-added entries
                // with that meal name don't count.
                val loggedFromPlan = Repo.food.any { it.day == day && it.source == "plan" && it.meal == meal.name }
                showSettingRow(
                    "${meal.name}${if (!meal.time.isBlank()) " - ${meal.time}" else ""}",
                    subtitle = "${meal.items.size} items - ${formatRounded(totals.kcal)} kcal - ${formatRounded(totals.proteinG)} g protein",
                    trailing = {
                        if (loggedFromPlan) {
                            SectionLabel("Logged")
                        } else {
                            ActionButton("Log", {
                                // Each plan item is copied into its own FoodEntry tagged "plan".
                                // The check above looks for that same tag, so changing one needs
                                // the same change in the other. A meal with no items adds nothing
                                // but still shows the hint.
                                meal.items.forEach { item ->
                                    Repo.addFood(FoodEntry(
                                        id = Repo.foodId(day),
                                        day = day,
                                        name = item.food,
                                        meal = meal.name,
                                        grams = item.grams,
                                        kcal = item.kcal,
                                        proteinG = item.proteinG,
                                        carbsG = item.carbsG,
                                        fatG = item.fatG,
                                        source = "plan",
                                    ))
                                }
                                snack.addActionWithHint("Logged ${meal.name}", null, null)
                            }, variant = ButtonVariant.Tonal)
                        }
                    },
                )
            }
        }
    }
}
