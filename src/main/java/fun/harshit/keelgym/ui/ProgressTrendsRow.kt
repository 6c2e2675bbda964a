/*
 * Shows a tappable row with an info icon and hands each tap to onOpenAnalytics. The row keeps no
 * state and does no navigation of its own.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.ui.UiComponents.showSettingRow

@Composable
internal fun LazyItemScope.progressTrendsRow(onOpenAnalytics: () -> Unit) {
    // The icon's contentDescription is null, so screen readers rely on the label and subtitle
    // text.
    showSettingRow(
        label = "Trends, volume and review",
        subtitle = "Per-setup trends, weekly volume, progression advice and the three-rotation review (from the new logger)",
        leading = { Icon(Icons.Filled.Info, contentDescription = null) },
        onClick = onOpenAnalytics,
    )
}
