/*
 * Holds the root screen as three composable lambdas, each passing the one above it by reference,
 * so GymHome is written once and reused by the styled and themed wrappers.
 */
package `fun`.harshit.keelgym

import androidx.compose.runtime.Composable
import `fun`.harshit.keelgym.ui.GymHome
import app.ui.ComposeStyles.StyledContainer
import app.ui.UiComponents.ProvideAppTheme

internal object AppContent {
  val home: @Composable () -> Unit = {
    GymHome()
  }

  val styledHome: @Composable () -> Unit = {
    StyledContainer(
      modifier = null,
      selected = 0f,
      content = home,
    )
  }

  /**
   * Nesting runs outward: themedHome themes styledHome, whose styled container holds home's GymHome.
   */
  val themedHome: @Composable () -> Unit = {
    ProvideAppTheme(
      modifier = null,
      content = styledHome,
    )
  }
}
