/*
 * Lazy-list item that shows StartWorkoutContent inside a card with no click action, so only the
 * buttons in that content respond to taps.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import app.ui.UiComponents
import composable.rememberComposableLambda
import runtime.Composer2
import runtime.ComposerImpl

/** Card offering to start or set up a workout. */
internal class StartSectionContent(
  val nav: NativeNav,
) : (LazyItemScope, Composer2, Int) -> Unit {
  override fun invoke(
    itemScope: LazyItemScope,
    composer: Composer2,
    changed: Int,
  ) {
    if ((changed and 0x11) == 16) {
      val composerImpl = composer as ComposerImpl
      if (composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
        return
      }
    }
    // The content lambda is remembered under a fixed key across recompositions.
    UiComponents.card(
      null,
      null,
      rememberComposableLambda(1624431758, StartWorkoutContent(nav), composer),
      composer,
      384,
      3,
    )
  }
}
