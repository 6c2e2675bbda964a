package `fun`.harshit.keelgym.ui.spec.logging

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.UiComponents

/**
	*	Full-width shimmer list placeholder.
*/
internal val loadingShimmer: @Composable ColumnScope.() -> Unit = {
    UiComponents.ShimmerList(
        Modifier.fillMaxWidth(1f), rows = 4
    )
}
