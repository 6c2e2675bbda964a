package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import `fun`.harshit.keelgym.Settings

class BarSetupMinRomField(private val setup: BarSetup) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Kept as raw text, where empty means automatic. The label says inches when
        // Settings.isLb is true and cm otherwise.
        NumField(value = this.setup.minRom, onValueChange = remember(this.setup) {
          { it: String -> 
            this.setup.minRom = it
          }
        }, modifier = Modifier.fillMaxWidth(), label = if (Settings.isLb) "Smallest rep range (inches, optional)" else "Smallest rep range (cm, optional)", hint = "Empty = automatic. Movements shorter than this are not counted as reps.")
    }
}
