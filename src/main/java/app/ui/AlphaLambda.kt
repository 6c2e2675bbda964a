package app.ui

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Sets a graphics layer's alpha from an optional animation state; fully opaque when
 * there is no state.
 */
class AlphaLambda(private val alphaState: InfiniteTransition.TransitionAnimationState<Float, *>?, private val mode: Int) :
    (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        // Both modes do the same; a null alphaState leaves the layer fully opaque at alpha 1.
        layer.alpha = alphaState?.value ?: 1.0f
    }
}
