package app.ui

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Modes 0, 5 and 7 pass the value to rotationY, and mode 1 passes it to alpha. Modes 3, 4 and 6
 * pass it to both scales; mode 2 and any other mode fill the draw scope with the state's colour.
 */
class AnimatedFloatEffect(private val valueState: State<*>, private val mode: Int) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        when (mode) {
            0, 5, 7 -> (obj as GraphicsLayerScope).rotationY = valueState.value as Float
            1 -> (obj as GraphicsLayerScope).alpha = valueState.value as Float
            3, 4, 6 -> {
                val transform = obj as GraphicsLayerScope
                transform.scaleX = valueState.value as Float
                transform.scaleY = valueState.value as Float
            }
            // Here valueState must hold a Color rather than a Number. A mismatch throws
            // ClassCastException.
            else -> (obj as DrawScope).drawRect(valueState.value as Color)
        }
    }
}
