/*
 * Lazy-list item that wraps ResumeRowContent in a card; tapping the card calls nav.onOpen, the
 * same action as the row's Resume button, and the shared askDelete state is passed down for the
 * row's Delete item.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import app.ui.UiComponents
import composable.rememberComposableLambda
import runtime.Composer2
import runtime.ComposerImpl
import runtime.MutableState

/** Card for the workout in progress; tapping it opens the session. */
internal class ResumeSectionContent(
  val nav: NativeNav,
  val askDelete: MutableState<AskDelete?>,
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
    // The content lambda is remembered under a fixed key, so it survives recomposition.
    UiComponents.card(
      null,
      nav.onOpen,
      rememberComposableLambda(-1638898936, ResumeRowContent(nav, askDelete), composer),
      composer,
      384,
      1,
    )
  }
}
