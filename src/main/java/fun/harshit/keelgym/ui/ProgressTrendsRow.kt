package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import design.Tappable

/**
 * A single emphasized row. Tapping it only calls `onOpenAnalytics`, so the caller decides where it
 * goes.
 */
@Composable
internal fun LazyItemScope.progressTrendsRow(onOpenAnalytics: () -> Unit) {
    Tappable(
        title = "Trends, volume and review",
        description = "Per-setup trends, weekly volume, progression advice and the three-rotation review (from the new logger)",
        icon = { Icon(Icons.Filled.Info, contentDescription = null) },
        onClick = onOpenAnalytics,
        emphasize = true,
    )
}
