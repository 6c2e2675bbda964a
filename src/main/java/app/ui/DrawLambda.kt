package app.ui

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * The constructor fixes the mode. Mode 0 sets the layer's scale and alpha from an animated state;
 * mode 1 fills a draw scope with the theme's surface, an optional dark wash and gloss.
 */
class DrawLambda private constructor(
    private val mode: Int,
    private val flag: Boolean,
    private val scale: Float,
    private val payload: Any?,
) : (Any?) -> Unit {
    constructor(motionOff: Boolean, pressScale: Float, pressState: State<Float>) : this(0, motionOff, pressScale, pressState)
    constructor(darkWash: Boolean, theme: ThemeTokens, surfaceAlpha: Float) : this(1, darkWash, surfaceAlpha, theme)

    override fun invoke(obj: Any?) {
        when (mode) {
            0 -> {
                val layer = obj as GraphicsLayerScope
                @Suppress("UNCHECKED_CAST")
                val state = payload as State<Float>
                // With the flag set (motion off) the scale stays 1; the alpha still follows the
                // press fraction.
                val f = if (flag) 1.0f else 1.0f - state.value * (1.0f - scale)
                layer.scaleX = f
                layer.scaleY = f
                layer.alpha = 1.0f - state.value * 0.15f
            }
            else -> {
                val drawScope = obj as DrawScope
                val theme = payload as ThemeTokens
                if (flag) {
                    drawScope.drawRect(ThemeParser.currentTheme().baseColor.copy(alpha = if (theme.isDark) 0.4f else 0.25f))
                }
                drawScope.drawRect(ThemeParser.currentTheme().containerColor.copy(alpha = scale))
                if (theme.glossOverlay) {
                    val brush = Brush.verticalGradient(listOf(Color.White.copy(alpha = 0.1f), Color.Transparent))
                    drawScope.drawRect(brush)
                }
            }
        }
    }
}
