package app.ui

import androidx.compose.ui.geometry.Offset

class OffsetCalculator(private val base: Float, private val span: Float, private val type: Int) : (Float, Float) -> Offset {
    override fun invoke(along: Float, newValue: Float): Offset =
        when (type) {
            // Type 0 gives (base - span + along, newValue); other types give (base - along,
            // span - newValue). For example, with base 100 and span 10, input (2, 3) gives (92, 3)
            // for type 0 and (98, 7) otherwise.
            0 -> Offset(base - span + along, newValue)
            else -> Offset(base - along, span - newValue)
        }
}
