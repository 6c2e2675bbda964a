package app.ui

import androidx.compose.ui.geometry.Offset

class CornerOffsetCalculator(private val width: Float, private val height: Float, private val slopeWidth: Float) :
    (Float, Float) -> Offset {
    // Gives (width - second input, height - slopeWidth + first input). For example, width 100,
    // height 50, slope 8 and input (2, 3) give (97, 44).
    override fun invoke(f: Float, f2: Float): Offset = Offset(width - f2, height - slopeWidth + f)
}
