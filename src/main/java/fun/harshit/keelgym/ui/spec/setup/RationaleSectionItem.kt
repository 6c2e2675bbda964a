/*
 * Wraps the rationale field in an expandable section titled "Why". The same rationale state and
 * lock flag are handed straight through, so the field edits the caller's state directly.
 */
package `fun`.harshit.keelgym.ui.spec.setup

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.UiComponents.expandableSection

internal class RationaleSectionItem(
  private val rationale: MutableState<String>,
  private val locked: Boolean,
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    // The reason for the change, in its own section.
    expandableSection(title = "Why") { RationaleFieldContent(rationale, locked)(this) }
  }
}
