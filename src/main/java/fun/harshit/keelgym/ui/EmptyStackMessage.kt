/*
 * Shows one info card for an empty stack; its primary click sets the shared scanning flag to true,
 * as the other scan buttons do.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.UiComponents

// Message shown while the stack is empty, with a scan action.
class EmptyStackMessage(private val scanning: MutableState<Boolean>) {
    @Composable operator fun invoke(scope: LazyItemScope) {
        UiComponents.InfoCard(label = "", subtitle = "Your stack is empty", primaryAction = "Scan a barcode to look the product up, or add one by hand.", secondarySubtitle = "Scan a barcode", onPrimaryClick = { scanning.value = true })
    }
}
