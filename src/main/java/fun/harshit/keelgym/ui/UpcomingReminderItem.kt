/*
 * Renders one upcoming-reminder row in a lazy list. It looks up the pair of reminder and time in
 * ms at the given index, then shows the label and the time formatted as "EEE d MMM, HH:mm".
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.Reminder

internal class UpcomingReminderItem : Function4<LazyItemScope, Int, Composer, Int, Unit> {
  private val this_upcoming: List<Pair<Reminder, Long>>

  constructor(upcoming: List<Pair<Reminder, Long>>) {
    this_upcoming = upcoming
  }

  override fun invoke(its: LazyItemScope, idx: Int, composer: Composer, dirty: Int) {
    var dirty = dirty
    // When bits 0x30 are clear, the index's change state is checked here: 0x20 means changed and
    // 0x10 means unchanged.
    if ((dirty and 0x30) == 0) {
      dirty = dirty or (if (composer.changed(idx)) 0x20 else 0x10)
    }
    // Skipping needs bits 0x10 and 0x80 set with bit 0x1 clear.
    if ((dirty and 0x91) == 0x90 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    // idx must lie within the list's bounds, or get throws.
    val r: Pair<Reminder, Long> = this_upcoming.get(idx)
    val rem: Reminder = r.first
    val ms: Long = r.second
    val lbl = rem.label
    // A label that is empty or only whitespace falls back to "Reminder".
    UiComponents.showSettingRow(
      if (lbl.isBlank()) "Reminder" else lbl,
      null,
      dateText(ms, "EEE d MMM, HH:mm"),
      `ComposableSingletons$SupplementsKt`.`lambda-5`,
      null,
      null,
      false,
      false,
      composer,
      3072,
      242,
    )
  }
}
