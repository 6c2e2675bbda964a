/*
 * Renders a tappable lazy-list card that summarises today's nutrition and navigates to the
 * "nutrition" route. A progress ring shows the fraction of the kcal target eaten, with the
 * percentage printed inside it. Beside the ring are a shortened summary line and a chevron.
 * NutritionMath.targetKcal derives the kcal target from Targets, and both the ring and the
 * percentage use that target.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.AppIcons
import app.ui.Sizes
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.NutritionMath
import `fun`.harshit.keelgym.logic.Targets

class NutritionCardItem(
    private val onNav: (String) -> Unit,
    private val todayTotals: NutritionMath.Totals,
    private val tg: Targets
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // remember, keyed on onNav, keeps the same lambda across recompositions until onNav
        // changes, so ContentBox does not get a new click handler on every recomposition.
        val onOpenNutrition: () -> Unit = remember(onNav) {
            { onNav("nutrition") }
        }
        UiComponents.ContentBox(onClick = onOpenNutrition) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.getSpacingSm()),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ProgressRing(
                    NutritionMath.fraction(todayTotals.kcal, NutritionMath.targetKcal(tg)),
                    size = Sizes.ring
                ) {
                    Text(
                        "${NutritionMath.percent(todayTotals.kcal, NutritionMath.targetKcal(tg))}%",
                        style = ThemeParser.currentTheme().typography.label.merge(UiComponents.getBodyStyle())
                    )
                }
                Column(
                    modifier = Modifier.weight(1.0f, true)
                ) {
                    val style = ThemeParser.currentTheme().typography.title
                    Text(
                        "Nutrition today",
                        style = style
                    )
                    // Short summary: the part of the line before water and carbs.
                    val s1 = NutritionMath.line(todayTotals, tg).substringBefore(", water")
                    // The line is cut at ", water" first and then at ", carbs". For example, "1200
                    // kcal, protein 80 g, carbs 150 g, water 1 L" becomes "1200 kcal, protein 80
                    // g". If neither marker appears, the whole line is kept.
                    val s2 = s1.substringBefore(", carbs")
                    val x = ThemeParser.currentTheme().typography
                    Text(
                        s2,
                        color = ThemeParser.currentTheme().muted,
                        style = x.body
                    )
                }
                UiComponents.showIndicator(
                    AppIcons.chevronRight,
                    null,
                    tint = ThemeParser.currentTheme().muted
                )
            }
        }
    }
}
