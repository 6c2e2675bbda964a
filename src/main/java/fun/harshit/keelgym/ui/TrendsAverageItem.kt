/*
 * Shows the average calories, protein, carbs and fat per logged day from an Averages value, with a
 * note on how many of the range's days counted. Two captions follow only when their data exist.
 * The first is target adherence, which needs a positive calorie target tk and at least one logged
 * day. The second is average water.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents.ContentBox as contentBox
import `fun`.harshit.keelgym.logic.NutritionMath

@Composable
internal fun TrendsAverageItem(
    avg: NutritionMath.Averages,
    tk: Double,
    series: List<NutritionMath.DayPoint>,
) {
    contentBox {
        Text("Average per logged day", style = ThemeParser.currentTheme().typography.title)
        Hint(
            "${avg.daysLogged} of ${avg.days} days have food logged. Days without entries are not counted as zero.",
            modifier = Modifier.padding(vertical = SpacingTokens.spacingXl),
        )
        StatRow(
            listOf(
                "Calories" to formatRounded(avg.avg.kcal),
                "Protein" to "${formatRounded(avg.avg.proteinG)} g",
                "Carbs" to "${formatRounded(avg.avg.carbsG)} g",
                "Fat" to "${formatRounded(avg.avg.fatG)} g",
            ),
        )
        // tk is the calorie target passed to both daysOnTarget and percent. A zero or negative
        // target skips the line, so neither is called with it. A range with no logged days also
        // skips it, which avoids showing "of 0 days".
        if (tk > 0 && avg.daysLogged > 0) {
            val onTarget = NutritionMath.daysOnTarget(series, tk)
            Text(
                "Within 10% of the calorie target on $onTarget of ${avg.daysLogged} days · average ${NutritionMath.percent(avg.avg.kcal, tk)}% of target",
                style = ThemeParser.currentTheme().typography.caption,
                color = ThemeParser.currentTheme().muted,
                modifier = Modifier.padding(top = SpacingTokens.spacingMd),
            )
        }
        // When the average water is zero, no water line is shown at all.
        if (avg.avg.waterMl > 0) {
            Text(
                "Water: ${formatRounded(avg.avg.waterMl)} ml on days with water logged",
                style = ThemeParser.currentTheme().typography.caption,
                color = ThemeParser.currentTheme().muted,
                modifier = Modifier.padding(top = SpacingTokens.spacingXl),
            )
        }
    }
}
