package app.ui

import androidx.compose.ui.layout.Placeable

class PlaceItemsAction(
    private val rows: List<List<Placeable>>,
    private val rowHeights: List<Int>,
    private val lineSpacing: Int,
    private val itemSize: Int,
    private val itemSpacing: Int,
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(placementScope: Placeable.PlacementScope) {
        // Places each row's items in fixed-width columns, stacking the rows downward.
        var y = 0
        rows.forEachIndexed { i, row ->
            row.forEachIndexed { column, placeable ->
                // Column x is the index times (itemSize + itemSpacing). Example: size 100, spacing
                // 8 puts the third item at 216.
                with(placementScope) { placeable.placeRelative((itemSize + itemSpacing) * column, y) }
            }
            // The next row starts below this row's entry in rowHeights plus lineSpacing. The gap
            // added after the last row is never used.
            y += rowHeights[i] + lineSpacing
        }
    }
}
