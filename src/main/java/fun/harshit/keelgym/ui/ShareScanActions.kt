/*
 * Shows two panel actions: one shares the given supplements through the context, and the other
 * sets the scanning flag to true.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import `fun`.harshit.keelgym.logic.Supplement
import app.ui.AppIcons
import app.ui.UiComponents

// Share-stack and scan actions.
class ShareScanActions(private val items: List<Supplement>, private val ctx: Context,
                       private val scanning: MutableState<Boolean>) {
    @Composable operator fun invoke(scope: RowScope) {
        // Disabled while the list is empty, so share is never called with no items.
        UiComponents.showPanel({ share(ctx, items) }, "Share stack and alarms", enabled = items.isNotEmpty(), icon = AppIcons.share)
        UiComponents.showPanel({ scanning.value = true }, "Scan a barcode", icon = GymIcons.scan)
    }
}
