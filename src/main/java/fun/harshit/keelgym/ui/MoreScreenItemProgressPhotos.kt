/*
 * Draws one More-screen row with a camera icon; a tap calls openProgressPhotos, which passes the
 * route "photos" to the caller's onNav callback.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.AppIcons
import app.ui.UiComponents

// Row in the More screen that opens progress photos
internal class MoreScreenItemProgressPhotos(
    private val onNav: (String) -> Unit
) {
    /**
     * Callers must match the exact route "photos", not the class name.
     */
    private fun openProgressPhotos() {
        onNav("photos")
    }

    @Composable
    operator fun invoke(item: LazyItemScope) {
        UiComponents.showSettingRow("Progress photos", subtitle = "Private, with side-by-side compare", leading = { UiComponents.showIndicator(AppIcons.camera, null) }, onClick = { openProgressPhotos() }, selected = true)
    }
}
