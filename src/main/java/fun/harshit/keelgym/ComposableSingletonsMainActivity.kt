package `fun`.harshit.keelgym

import androidx.compose.runtime.Composable
import `fun`.harshit.keelgym.ui.GymHome
import app.ui.ComposeStyles.StyledContainer
import app.ui.UiComponents.ProvideAppTheme

internal object ComposableSingletonsMainActivity {
  val lambda1: @Composable () -> Unit = {
    GymHome()
  }

  val lambda2: @Composable () -> Unit = {
    StyledContainer(
      modifier = null,
      selected = 0f,
      content = lambda1,
    )
  }

  /**
   * Nesting runs outward: lambda3 themes lambda2, whose styled container holds lambda1's GymHome.
   */
  val lambda3: @Composable () -> Unit = {
    ProvideAppTheme(
      modifier = null,
      content = lambda2,
    )
  }
}
