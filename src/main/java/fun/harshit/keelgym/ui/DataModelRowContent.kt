/*
 * Renders DataModelCard inside a padded Box and gives it a callback that navigates to the "trash"
 * route.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.ui.spec.DataModelCard
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.SpacingTokens

internal class DataModelRowContent(private val onNav: (String) -> Unit) {
    @Composable
    operator fun invoke() {
        // Box around the data model card
        Box(Modifier.padding(
            SpacingTokens.spacingXs,
            SpacingTokens.spacingMd
        )) {
        // Keyed on onNav, so a new navigation callback produces a new lambda instead of reusing
        // one built around the old callback.
        val onTrash = remember(onNav) { { onNav("trash") } }

        DataModelCard(onTrash)
        }
    }
}
