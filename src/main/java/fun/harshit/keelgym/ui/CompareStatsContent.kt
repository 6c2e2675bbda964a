/*
 * Wraps CompareStatsBody in UiComponents.ContentBox for a lazy-list item, building a fresh body on
 * every invoke and passing the box's receiver as its ColumnScope.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.ProgressPhoto

internal class CompareStatsContent(
    private val earlier: ProgressPhoto,
    private val later: ProgressPhoto,
    private val days: Long,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        UiComponents.ContentBox { CompareStatsBody(earlier, later, days)(this) }
    }
}
