/*
 * Places the body-metric card inside a ContentBox as a lazy list item, passing the selected type
 * state, the entries and the dialog flag through to ProgressScreenBody.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.BodyMetric

internal class ProgressScreenSection(
  private val mtypeState: MutableState<String>,
  private val pts: List<BodyMetric>,
  private val metricDlgState: MutableState<Boolean>,
) {
  @Composable
  operator fun invoke(lazyListScope: LazyItemScope) {
    UiComponents.ContentBox { body(mtypeState, pts, metricDlgState) }
  }
}

// ============= Private helpers =============

@Composable
private fun ColumnScope.body(
  mtypeState: MutableState<String>,
  pts: List<BodyMetric>,
  metricDlgState: MutableState<Boolean>,
) {
  // ProgressScreenBody keeps only these references, so building a new one on each recomposition
  // loses nothing.
  ProgressScreenBody(mtypeState, pts, metricDlgState).invoke(this)
}
