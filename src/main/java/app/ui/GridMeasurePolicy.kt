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

    override fun MeasureScope.measure(list: List<Measurable>, constraints: Constraints): MeasureResult {
        // Fits as many equal-width columns as the width allows, up to maxColumns.
        val roundToPx = SpacingTokens.spacingSm.roundToPx()
        val roundToPx2 = (if (compact) 64 else 104).dp.roundToPx()
        var columns = maxColumns
        // Clamped before it is used as a divisor and a multiplier.
        if (columns < 1) {
            columns = 1
        }
        val i = if (constraints.hasBoundedWidth) {
            constraints.maxWidth
        } else {
            // With no fixed width, the width is exactly maxColumns cells plus the gaps between
            // them.
            (columns * roundToPx2) + ((columns - 1) * roundToPx)
        }
        // How many cells fit, where each cell after the first brings one gap. Example: width 360,
        // cell 104, gap 8 gives 368 / 112 = 3.
        val i4 = (i + roundToPx) / (roundToPx2 + roundToPx)
        if (columns > i4) {
            columns = i4
        }
        // A width too narrow for even one cell still gets one column.
        if (columns < 1) {
            columns = 1
        }
        // Example: 360 wide, 3 columns, gap 8 gives (360 - 16) / 3 = 114.
        val cellWidth = Math.max((i - ((columns - 1) * roundToPx)) / columns, 0)
        // Three or more columns get the larger row gap.
        val roundToPx3 = (if (columns >= 3) SpacingTokens.spacingMd else SpacingTokens.spacingSm).roundToPx()
        val placeables = list.map { it.measure(Constraints(cellWidth, cellWidth, 0, Constraints.Infinity)) }
        val chunked = placeables.chunked(columns)
        val rowHeights = chunked.map { row -> row.maxOf { it.height } }
        // Rows plus gaps between them. No items gives height 0.
        val sumOf = rowHeights.sum() + (Math.max(chunked.size - 1, 0) * roundToPx3)
        val constrainWidth = constraints.constrainWidth(i)
        val constrainHeight = constraints.constrainHeight(sumOf)
        // The row gap goes in as lineSpacing and the column gap as itemSpacing.
        return layout(constrainWidth, constrainHeight, emptyMap(), PlaceItemsAction(chunked, rowHeights, roundToPx3, cellWidth, roundToPx))
    }
}
