/*
 * Wraps ExactAlarmWarningBody in UiComponents.ContentBox as one lazy-list item. It passes along
 * the stored context so the body's button can launch the exact-alarm request.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.UiComponents
import e0.c_2

internal class ExactAlarmWarningContent : Function3<LazyItemScope, Composer, Int, Unit> {
  private val this_ctx: Context

  constructor(ctx: Context) {
    this_ctx = ctx
  }

  override fun invoke(it: LazyItemScope, composer: Composer, dirty: Int) {
    // This skips only when bit 0x10 is set and bit 0x1 is clear, and the composer allows skipping.
    if ((dirty and 0x11) == 0x10 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    UiComponents.ContentBox(
      null,
      null,
      c_2.d(573428350, ExactAlarmWarningBody(this_ctx), composer),
      composer,
      384,
      3,
    )
  }
}
