package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.UiComponents.showHeader
import `fun`.harshit.keelgym.logic.FoodEntry

@Composable
internal fun TodayWaterItem(
    water: List<FoodEntry>,
) {
    // The title total sums waterMl over every entry passed in.
    showHeader(
        title = "Water - ${formatRounded(water.sumOf { it.waterMl })} ml",
    ) {
        WaterTabBody(water)
    }
}

// The water rows: a tap does nothing, a swipe removes the entry.
@Composable
private fun WaterTabBody(water: List<FoodEntry>) {
    water.forEach { e -> EntryRow(e, Modifier) {} }
}
