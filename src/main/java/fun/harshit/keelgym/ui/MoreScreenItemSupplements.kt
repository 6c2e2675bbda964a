/*
 * Draws one More-screen row with a reminder icon; a tap calls openSupplements, which sends the
 * route "supplements" to the onNav callback from the caller.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.AppIcons
import app.ui.UiComponents

// Row in the More screen that opens the supplements screen
internal class MoreScreenItemSupplements(
    private val onNav: (String) -> Unit
) {
    private fun openSupplements() {
        onNav("supplements")
    }

    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The click lambda only forwards to openSupplements.
        UiComponents.showSettingRow("Supplements", subtitle = "Barcode scan, stack, alarms, share", leading = { UiComponents.showIndicator(AppIcons.reminderIcon, null) }, onClick = { openSupplements() }, selected = true)
    }
}
