/*
 * Lazy-list item that shows the next-workout card and hands it nav.onStart as its action, skipping
 * recomposition when the runtime allows.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import `fun`.harshit.keelgym.ui.spec.setup.NextWorkoutCard
import runtime.Composer2
import runtime.ComposerImpl

/** Next workout card; its action starts a session. */
internal class NextWorkoutContent(
  val nav: NativeNav,
) : (LazyItemScope, Composer2, Int) -> Unit {
  override fun invoke(
    itemScope: LazyItemScope,
    composer: Composer2,
    changed: Int,
  ) {
    // Skips only when the masked flags equal 16 and the composer reports skipping.
    if ((changed and 0x11) == 16) {
      val composerImpl = composer as ComposerImpl
      if (composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
        return
      }
    }
    NextWorkoutCard(null, nav.onStart, composer, 0, 1)
  }
}
