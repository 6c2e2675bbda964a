/*
 * Renders one planned meal inside a column. A header row holds the name, the optional time and the
 * macro totals, with a muted meal icon at its end; under it comes one caption line per item. The
 * totals are not computed here, so the caller must pass the totals for this same meal.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.AppIcons
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.NutritionMath
import `fun`.harshit.keelgym.logic.PlannedMeal

@Composable
internal fun ColumnScope.PlanTabMealContent(meal: PlannedMeal, totals: NutritionMath.Totals) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Weight with fill true gives the text column all the width the icon leaves, which keeps
        // the icon at the row's end.
        Column(Modifier.weight(1.0f, true)) {
            // A time that is empty or only whitespace adds nothing; name "Breakfast" with time
            // "8:00" gives "Breakfast · 8:00".
            val text = if (!meal.time.isBlank()) " \u00b7 " + meal.time else ""
            Text(
                meal.name + text,
                style = ThemeParser.currentTheme().typography.titleStyle,
            )
            // Each number goes through formatRounded, in the fixed order kcal, protein, carbs,
            // fat, joined by " kcal · P ", " · C " and " · F ".
            Text(
                formatRounded(totals.kcal) + " kcal \u00b7 P " + formatRounded(totals.proteinG) +
                    " \u00b7 C " + formatRounded(totals.carbsG) + " \u00b7 F " + formatRounded(totals.fatG),
                color = ThemeParser.currentTheme().mutedColor,
                style = ThemeParser.currentTheme().typography.bodyStyle,
            )
        }
        UiComponents.showIndicator(
            AppIcons.Meal,
            null,
            tint = ThemeParser.currentTheme().mutedColor,
        )
    }
    for (item in meal.items) {
        // An item with grams of zero or below shows only its food name; "Oats" with 40.0 g gives
        // "Oats · " plus the rounded 40 and " g".
        Text(
            item.food + (if (item.grams > 0.0) " \u00b7 " + formatRounded(item.grams) + " g" else ""),
            Modifier.padding(top = SpacingTokens.spacingXl),
            color = ThemeParser.currentTheme().mutedColor,
            style = ThemeParser.currentTheme().typography.captionStyle,
        )
    }
}
