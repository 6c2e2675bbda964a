package app.ui

import androidx.compose.ui.geometry.Offset

class StartOffsetCalculator(private val slopeWidth: Float) : (Float, Float) -> Offset {
    // The inputs are swapped: the second input goes first, then slopeWidth minus the first. For
    // example, slope 8 and input (2, 3) give (3, 6).
    override fun invoke(f: Float, f2: Float): Offset = Offset(f2, slopeWidth - f)
}
