/*
 * Draws one More-screen row with a video icon; a tap calls openBarPath, which passes the route
 * "bar" to the onNav callback given by the caller.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.AppIcons
import app.ui.UiComponents

// Row in the More screen that opens bar path and velocity
internal class MoreScreenItemBarPath(
    private val onNav: (String) -> Unit
) {
    /**
     * Only the route string leaves this class; the caller decides which screen it opens.
     */
    private fun openBarPath() {
        onNav("bar")
    }

    @Composable
    operator fun invoke(item: LazyItemScope) {
        UiComponents.showSettingRow("Bar path and velocity", subtitle = "Record or pick a video: path, speed per rep, velocity loss, camera guide, form estimate", leading = { UiComponents.showIndicator(AppIcons.video, null) }, onClick = { openBarPath() }, selected = true)
    }
}
