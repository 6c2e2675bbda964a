/*
 * Holds a colored, labeled span on a chart's x axis, from x0 to x1.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.ui.graphics.Color

class ChartBand(
    val x0: Double,
    val x1: Double,
    val color: Color,
    val label: String,
)
