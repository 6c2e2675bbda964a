/*
 * Shows the exercise card's seconds value as a counter row bound to a MutableIntState. Every
 * change is written back into that state, so the caller's reads of it trigger recomposition.
 */
package `fun`.harshit.keelgym.ui

import app.ui.UiComponents
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.foundation.layout.ColumnScope

/** Seconds stepper of the exercise card. */
internal class SecondsStepper(private val seconds: MutableIntState) {
    
    @Composable operator fun invoke(scope: ColumnScope) {
            // The range 0..900 goes in as flags and 15 as time, and the new value from the
            // callback is stored directly in seconds.
            UiComponents.showCounterRow(
                "Seconds", seconds.intValue,
                { value -> seconds.intValue = value }, flags = 0..900, time = 15,
            )
        }
}
