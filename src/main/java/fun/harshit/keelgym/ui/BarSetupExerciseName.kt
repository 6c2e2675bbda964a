/*
 * Draws a clickable row with the chosen exercise's name. Tapping it only sets the shared pickEx
 * flag to true. Whatever observes that flag is left to open the picker and to reset it.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.ThemeColors
import app.ui.ThemeParser
import app.ui.UiComponents
import app.ui.AppIcons

class BarSetupExerciseName(private val setup: BarSetup, private val pickEx: MutableState<Boolean>) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The title falls back to a prompt when setup.exercise or its name is null.
        UiComponents.showSettingRow(this.setup.exercise?.name ?: "Choose the exercise", Modifier.background(ThemeParser.currentTheme.surface, ThemeColors.primaryColors), "Used for the trend charts and to attach the result to a set", onClick = remember {
          { 
            this.pickEx.value = true
          }
        }, trailing = { UiComponents.showIndicator(AppIcons.chevronRight, null) })
    }
}
