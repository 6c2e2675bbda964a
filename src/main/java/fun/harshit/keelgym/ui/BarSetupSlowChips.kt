/*
 * Draws chips for the slow factors 1, 2, 4 and 8, marking the one equal to setup.slow as selected.
 * A tap stores that chip's factor. Factor 1 reads Normal and the others read like 4x slower.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.UiComponents

class BarSetupSlowChips(private val setup: BarSetup) {

    @Composable
    operator fun invoke(scope: RowScope) {
        listOf(1, 2, 4, 8).forEach<Int> { v ->
          UiComponents.drawChip(if (v == 1) "Normal" else "${v}x slower", this.setup.slow == v, remember(this.setup, v) {
            { 
              this.setup.slow = v
            }
          })
        }
    }
}
