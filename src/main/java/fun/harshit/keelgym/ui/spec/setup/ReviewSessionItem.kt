/*
 * Builds one expandable section per session plan for the review list. The plan label is the title,
 * an optional working-set total is the subtitle, and the session's change rows form the body,
 * sharing the edits state and lock flag.
 */
package `fun`.harshit.keelgym.ui.spec.setup

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.UiComponents.expandableSection
import `fun`.harshit.keelgym.logic.spec.setup.ChangeRow
import `fun`.harshit.keelgym.logic.spec.setup.SessionTotalChange
import `fun`.harshit.keelgym.model.SessionPlan

internal class ReviewSessionItem(
  private val plan: SessionPlan,
  private val change: SessionTotalChange?,
  private val rows: List<ChangeRow>,
  private val editsText: MutableState<String>,
  private val edits: Map<String, Int>,
  private val locked: Boolean,
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    // The session label heads the section; the working-set total, old to new when it changed, sits beside it.
    val totalSets = change?.let { total ->
      when (total.oldSets == total.newSets) {
        // An unchanged total shows a single number, for example "8 working sets". A change from 8
        // to 10 shows "8 → 10 working sets". A null change leaves no subtitle.
        true -> "${total.oldSets} working sets"
        false -> "${total.oldSets} → ${total.newSets} working sets"
      }
    }
    expandableSection(title = plan.label, subtitle = totalSets) { ChangeRowsContent(rows, editsText, edits, locked)(this) }
  }
}
