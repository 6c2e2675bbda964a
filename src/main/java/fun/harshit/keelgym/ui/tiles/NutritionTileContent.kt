/*
 * Draws the nutrition tile: a calorie ring with a status caption and three macro bars on top, and
 * a row of one-tap logging buttons below. Ring fill and colour come from info.kcal against
 * info.kcalTarget, while the remaining figure is the caller's left argument, used as given rather
 * than recomputed. Every button only forwards to a HomeActions callback, so no state lives here.
 */
package `fun`.harshit.keelgym.ui.tiles

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.Sizes
import app.ui.SpacingTokens
import app.ui.themeTokens
import `fun`.harshit.keelgym.ui.GymIcons

@Composable
internal fun NutritionTileContent(info: NutriInfo, left: Double, actions: HomeActions) {
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
        // Ring and macro row.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The fill is intake over target clamped to 0..1, so 1500 of 2000 gives 0.75 and 2500
            // of 2000 stays at 1.0. A target of zero or below skips the division and shows an
            // empty ring. The colour switches to warn once intake passes 110% of a positive
            // target, for example above 2200 for a target of 2000.
            TileRing(
                if (info.kcalTarget > 0.0) {
                    (info.kcal / info.kcalTarget).toFloat().coerceIn(0.0f, 1.0f)
                } else {
                    0.0f
                },
                Sizes.tileContent - SpacingTokens.spacingSm,
                color = if (info.kcalTarget > 0.0 && info.kcal > info.kcalTarget * 1.1) themeTokens().warn else themeTokens().accent,
            ) {
                NutritionTileKcalRing(info)
            }
            Column(Modifier.weight(1.0f, true), verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingXs)) {
                // The sign of left picks the wording and only its size is shown, so -150 reads
                // "150 kcal over" and exactly 0 counts as left. Without a positive target, left is
                // ignored.
                val state = if (info.kcalTarget > 0.0) {
                    if (left >= 0.0) {
                        n0(left) + " kcal left"
                    } else {
                        n0(-left) + " kcal over"
                    }
                } else {
                    "No calorie target"
                }
                Cap(state, color = themeTokens().textHi)
                MacroBar("Protein", info.protein, themeTokens().accent)
                MacroBar("Carbs", info.carbs, themeTokens().info)
                MacroBar("Fat", info.fat, themeTokens().warn)
            }
        }

        // Quick actions row.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingXs),
            verticalAlignment = Alignment.Top,
        ) {
            // At most two recent foods are shown.
            for (food in info.recents.take(2)) {
                // Each recent food takes weight 1.4, against 1.0 for each icon button, and tapping
                // it logs that same food again.
                QuickFood(
                    food.name, n0(food.kcal) + " kcal", { actions.onQuickFood(food) },
                    Modifier.weight(1.4f, true), "Log ${food.name} again",
                )
            }
            if (info.recents.isEmpty()) {
                // Weight 2.8 equals two recent-food buttons, so with no recents the placeholder
                // fills the space they would take.
                QuickFood("Log meal", "add", actions.onLogFood, Modifier.weight(2.8f, true), "Log a meal")
            }
            QuickIcon(
                GymIcons.drop, "+250", { actions.onWater(250) }, Modifier.weight(1.0f, true),
                "Add 250 millilitres of water",
            )
            QuickIcon(GymIcons.scan, "Scan", actions.onScan, Modifier.weight(1.0f, true), "Scan a barcode")
        }
    }
}
