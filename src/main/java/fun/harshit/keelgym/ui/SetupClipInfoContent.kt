/*
 * Shows the setup's clip size, length and, when known, capture rate as a hint.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import kotlin.math.roundToInt

internal class SetupClipInfoContent(private val setup: BarSetup) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // For example 1920, 1080, 12.34 s and 239.8 fps give "1920 x 1080, 12.3 s, captured at 240
        // fps"; an fps of 0 or less drops the last part.
        val details = setup.info.width.toString() + " x " + setup.info.height.toString() + ", " + String.format("%.1f", setup.info.durationSec) + " s" + if (setup.info.nominalFps > 0.0) ", captured at " + setup.info.nominalFps.roundToInt() + " fps" else ""
        Hint("Clip: $details")
    }
}
