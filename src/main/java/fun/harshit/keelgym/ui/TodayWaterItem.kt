package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import design.showHeader
import `fun`.harshit.keelgym.logic.FoodEntry

@Composable
private fun TodayWaterItem(
    water: List<FoodEntry>,
) {
    // The title total sums waterMl over every entry passed in.
    showHeader(
        title = "Water - ${water.sumOf { it.waterMl }.rounded()} ml",
        bottom = 0,
    ) {
        WaterTabBody(water)
    }
}
