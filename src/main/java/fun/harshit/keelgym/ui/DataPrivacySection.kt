/*
 * Places DataPrivacyRowsContent under a "Data, sync and privacy" header with no subtitle, passing
 * onNav through. The scope parameter goes unused.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.UiComponents

internal class DataPrivacySection(private val onNav: (String) -> Unit) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        UiComponents.showHeader(
            null,
            "Data, sync and privacy",
            null,
            0f,
        ) {
            DataPrivacyRowsContent(onNav)()
        }
    }
}
