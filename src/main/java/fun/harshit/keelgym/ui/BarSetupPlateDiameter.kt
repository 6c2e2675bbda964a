/*
 * Edits setup.plateMm as raw text in a single-line labeled card, and every keystroke is written
 * back unparsed. The write-back lambda is remembered keyed on setup, so a different setup gets a
 * fresh callback.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.UiComponents

class BarSetupPlateDiameter(private val setup: BarSetup) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        UiComponents.LabeledCard(this.setup.plateMm, remember(this.setup) {
          { it: String -> 
            this.setup.plateMm = it
          }
        }, Modifier.fillMaxWidth(), "Plate diameter (mm)", singleLine = true, supportingText = "Standard Olympic plates are 450 mm. This sets the scale: a wrong size makes every speed wrong by the same factor.")
    }
}
