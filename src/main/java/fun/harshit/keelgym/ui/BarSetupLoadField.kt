/*
 * Binds setup.load to a numeric field and writes each edit back to the setup as raw text. The
 * label shows the current Settings.unit. The callback is remembered per setup, so it is rebuilt
 * only when the setup changes.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import `fun`.harshit.keelgym.Settings

class BarSetupLoadField(private val setup: BarSetup) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        NumField(value = this.setup.load, onValueChange = remember(this.setup) {
          { it: String -> 
            this.setup.load = it
          }
        }, modifier = Modifier.fillMaxWidth(), label = "Load on the bar (${Settings.unit})", hint = "Needed for the load-velocity line and the 1RM estimate")
    }
}
