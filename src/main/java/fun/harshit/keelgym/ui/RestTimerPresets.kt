/*
 * Renders one chip per fixed rest length: 45, 60, 90, 120, 180 and 300 seconds. Each chip is
 * labelled by Calc.clock and calls RestTimer.start with that length and the title "Rest".
 */
package `fun`.harshit.keelgym.ui

import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.Calc
import `fun`.harshit.keelgym.service.RestTimer
import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/** Preset rest lengths; tapping one starts the rest timer. */
internal class RestTimerPresets(private val context: Context) {
    
    @Composable operator fun invoke(scope: RowScope) {
                // The order of this list sets the chip order, and these seconds go straight to
                // RestTimer.start.
                listOf(45, 60, 90, 120, 180, 300).forEach { sec ->
                    UiComponents.drawChip(
                        Calc.clock(sec), false, { RestTimer.start(context, sec, "Rest") }, 
                    )
                }
            }
}
