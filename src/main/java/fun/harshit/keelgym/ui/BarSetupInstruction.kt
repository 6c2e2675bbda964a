/*
 * Picks the instruction for placing the plate circle from the setup's state, following the tap
 * sequence handled in BarSetupPointerLoop.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.UiComponents.getDefaultStyles

internal class BarSetupInstruction(private val setup: BarSetup) {
    @Composable
    fun LazyItemScope.Content() {
        Text(
            when {
                // A negative cx means no centre has been placed yet; edgeNext means the next tap
                // sets the radius.
                setup.cx < 0.0f -> "1. Tap the centre of the plate (or the sleeve end) in this first frame."
                setup.edgeNext -> "2. Now tap the edge of the plate so the circle matches its size."
                else -> "Check the circle sits on the plate. Tap again to move it, or use the buttons."
            },
            style = getDefaultStyles().small,
        )
    }
}
