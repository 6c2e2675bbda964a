/*
 * Holds a named, colored chart series of points stored as pairs of doubles.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.ui.graphics.Color

class ChartLine(
    val name: String,
    val pts: List<Pair<Double, Double>>,
    val color: Color,
)
