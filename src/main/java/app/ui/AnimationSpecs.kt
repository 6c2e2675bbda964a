package app.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset

object AnimationSpecs {
    // Enter and exit specs share the same policy and differ only in the supplier argument.
    @JvmField
    val enterSpec: ProvidableCompositionLocal<Boolean> = compositionLocalOf(structuralEqualityPolicy()) { false }

    @JvmField
    val exitSpec: ProvidableCompositionLocal<String> = compositionLocalOf(structuralEqualityPolicy()) { "" }

    /**
     * Animates content changes keyed on targetKey.
     *
     * @param targetKey the key for the content
     * @param modifier the modifier; the content itself is laid out with the plain [Modifier]
     * @param content the content
     */
    @Composable
    @JvmStatic
    fun <T> SwapContent(targetKey: T, modifier: Modifier, content: @Composable (T) -> Unit) {
        // The targetKey slot compares by instance when bit 8 is set and by value otherwise; 4
        // marks changed, 2 unchanged. The modifier slot is always set to 0x30, since the body lays
        // out with Modifier.Companion.
        // For content, 256 marks changed and 128 unchanged.
        // 146 is 0x92 = 2 | 16 | 128: every slot reports unchanged and the force bit is clear, so
        // composition can be skipped.
        // Remembered with no keys, so the transition spec is created once, on first
        // composition.
        val transitionSpec: AnimatedContentTransitionScope<T>.() -> ContentTransform =
            remember { { fadeIn(Motion.fade()) togetherWith fadeOut(Motion.fade()) } }
        AnimatedContent(targetKey, Modifier, transitionSpec, label = "dsStateSwap") { content(it) }
        // After a full run the restart gets the plain Modifier, not the argument passed in.
        // Restarts with the caller's original flags, not dirty, so the comparisons are made
        // again.
    }

    // Bit 2 of the mask selects the default color 0.
    @JvmStatic
    fun applyBackground(modifier: Modifier, width: Float, color: Long, mask: Int): Modifier {
        val backgroundColor = if ((mask and 2) != 0) 0L else color
        return modifier.entrance(Dp(width), backgroundColor)
    }

    @JvmStatic
    fun animateItemPlacement(scope: LazyItemScope): Modifier {
        var modifier: Modifier = Modifier
        // Under reduced motion items get no placement or fade animation.
        if (!MotionDefaults.shouldSkipAnimation()) {
            // Fade-in uses 200 and fade-out 120, the same values as the MotionTokens fade tweens.
            modifier = with(scope) { modifier.animateItem(Motion.fade(200), Motion.standard<IntOffset>(), Motion.fade(120)) }
        }
        return modifier
    }
}
