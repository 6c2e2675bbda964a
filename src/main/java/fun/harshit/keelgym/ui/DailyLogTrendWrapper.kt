/*
 * Places the check-in trend chart inside a UiComponents.ContentBox for use as a lazy list item.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.UiComponents
import `fun`.harshit.keelgym.health.CheckIn

@Composable
internal fun LazyItemScope.DailyLogTrendWrapper(past: List<CheckIn>) {
    UiComponents.ContentBox {
        DailyLogTrendContent(past)
    }
}
