/*
 * Renders the body of the warning shown when exact alarms are off: a title in the theme's title
 * typography, a hint that alarms may arrive late, and a tonal "Allow" button. The button's click
 * handler is stored in the composer's remembered slot and rebuilt only when the context instance
 * or the scope argument changes. Clicking launches the intent from Alarms.requestExactIntent.
 * Skipping happens only when the scope is reported unchanged.
 */
package `fun`.harshit.keelgym.ui

import C.E_2
import T.E3_2
import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.ButtonVariant
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.service.Alarms

internal class ExactAlarmWarningBody : Function3<E_2, Composer, Int, Unit> {
  private val this_ctx: Context

  constructor(ctx: Context) {
    this_ctx = ctx
  }

  override fun invoke(it: E_2, composer: Composer, dirty: Int) {
    var dirty = dirty
    // When bits 0x6 are clear, the caller has not reported whether the scope changed, so it is
    // checked here: 0x4 means changed and 0x2 means unchanged.
    if ((dirty and 0x6) == 0) {
      dirty = dirty or (if (composer.changed(it)) 0x4 else 0x2)
    }
    // Skipping needs bit 0x2 and bit 0x10 set with bit 0x1 clear. For example, dirty 0x12 skips
    // and 0x14 recomposes.
    if ((dirty and 0x13) == 0x12 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    E3_2.b(
      "Exact alarms are off",
      null,
      0L,
      0L,
      null,
      null,
      null,
      0L,
      null,
      null,
      0L,
      0,
      false,
      0,
      0,
      null,
      ThemeParser.currentTheme().typography.title,
      composer,
      6,
      0,
      65534,
    )
    Hint(
      "Alarms may arrive a few minutes late until Android's Alarms & reminders switch is on for this app.",
      androidx.compose.foundation.layout.a_2.k(Modifier.Companion, 0.0f, SpacingTokens.getSpacingXl(), 1),
      composer,
      6,
      0,
    )
    // Click handler is remembered and rebuilt when the scope or context changes
    composer.startReplaceGroup(-1162883675)
    // Within mask 0xe, the value 4 means the scope was reported changed.
    val scopeChanged = (dirty and 0xe) == 4
    val invalid = composer.changedInstance(this_ctx) or scopeChanged
    val ctx = this_ctx
    var remembered = composer.rememberedValue()
    // Composer.Empty marks a slot with no stored value, so the handler is built on first
    // composition even when nothing changed.
    if (invalid || remembered === Composer.Empty) {
      remembered = { requestExactAlarm(it, ctx) }
      composer.updateRememberedValue(remembered)
    }
    @Suppress("UNCHECKED_CAST")
    val onClick = remembered as () -> Unit
    composer.endReplaceGroup()
    UiComponents.ActionButton(
      "Allow",
      onClick,
      null,
      ButtonVariant.Tonal,
      null,
      false,
      null,
      null,
      composer,
      0xc06,
      244,
    )
  }

  companion object {
    private fun requestExactAlarm(scope: E_2, ctx: Context) {
      // runCatching swallows any exception from the launch, so a failed launch leaves the screen
      // unchanged.
      runCatching { ctx.startActivity(Alarms.requestExactIntent(ctx)) }
    }
  }
}
