/*
 * Shows the drop icon, tinted warning when flags is above zero and accent otherwise.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable

import app.ui.ThemeParser
import app.ui.UiComponents

internal class DropIconContent(
  private val flags: Int,
) {

  @Composable
  operator fun invoke() {
    UiComponents.showIndicator(GymIcons.drop, null, tint = if (flags > 0) ThemeParser.currentTheme().warning else ThemeParser.currentTheme().accent)
  }
}
