/*
 * Draws one More-screen row with a lock icon; a tap calls openHealthLog, which sends the route
 * "health" to the caller's onNav callback.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.AppIcons
import app.ui.UiComponents

// Row in the More screen that opens the health log
internal class MoreScreenItemHealthLog(
    private val onNav: (String) -> Unit
) {
    /**
     * The route string must match whatever the caller's navigation expects.
     */
    private fun openHealthLog() {
        onNav("health")
    }

    @Composable
    operator fun invoke(item: LazyItemScope) {
        UiComponents.showSettingRow("Health log", subtitle = "Private and locked", leading = { UiComponents.showIndicator(AppIcons.lock, null) }, onClick = { openHealthLog() }, selected = true)
    }
}
