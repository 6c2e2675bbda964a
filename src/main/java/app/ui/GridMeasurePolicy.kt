/*
 * Measures children into a grid of equal-width columns: it picks a column count from the width and
 * maxColumns, measures each child at the cell width, groups children into rows and sums their
 * heights, then passes everything to PlaceItemsAction to place them.
 */
package app.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.dp

class GridMeasurePolicy(private val maxColumns: Int, private val compact: Boolean) : MeasurePolicy {

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Fits as many equal-width columns as the width allows, up to maxColumns.
        val columnGap = SpacingTokens.spacingSm.roundToPx()
        val minCellWidth = (if (compact) 64 else 104).dp.roundToPx()
        var columns = maxColumns
        if (columns < 1) {
            columns = 1
        }
        // With no width bound, the grid asks for exactly that many minimum-width cells and gaps,
        // so fitting below comes out equal to columns.
        val width = if (constraints.hasBoundedWidth) {
            constraints.maxWidth
        } else {
            (columns * minCellWidth) + ((columns - 1) * columnGap)
        }
        // For example, at 400 px wide with an 8 px gap and 104 px cells, (400 + 8) / (104 + 8)
        // gives 3, so a maxColumns of 4 drops to 3.
        val fitting = (width + columnGap) / (minCellWidth + columnGap)
        if (columns > fitting) {
            columns = fitting
        }
        if (columns < 1) {
            columns = 1
        }
        val cellWidth = Math.max((width - ((columns - 1) * columnGap)) / columns, 0)
        val rowGap = (if (columns >= 3) SpacingTokens.spacingMd else SpacingTokens.spacingSm).roundToPx()
        // Each child is held to exactly the cell width but may take any height.
        val placeables = measurables.map { it.measure(Constraints(cellWidth, cellWidth, 0, Constraints.Infinity)) }
        val chunked = placeables.chunked(columns)
        val rowHeights = chunked.map { row -> row.maxOf { it.height } }
        val height = rowHeights.sum() + (Math.max(chunked.size - 1, 0) * rowGap)
        return layout(constraints.constrainWidth(width), constraints.constrainHeight(height), emptyMap(), PlaceItemsAction(chunked, rowHeights, rowGap, cellWidth, columnGap))
    }
}
