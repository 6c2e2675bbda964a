/*
 * Draws one More-screen row with an import icon; a tap calls openImportExport, which passes the
 * route "data" to the onNav callback from the caller.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.AppIcons
import app.ui.UiComponents

// Row in the More screen that opens import and export
internal class MoreScreenItemImportExport(
    private val onNav: (String) -> Unit
) {
    /**
     * The route "data" is independent of the title text.
     */
    private fun openImportExport() {
        onNav("data")
    }

    @Composable
    operator fun invoke(item: LazyItemScope) {
        UiComponents.showSettingRow("Import and export", subtitle = "Strong, Hevy, FitNotes CSV, backups", leading = { UiComponents.showIndicator(AppIcons.import, null) }, onClick = { openImportExport() }, selected = true)
    }
}
