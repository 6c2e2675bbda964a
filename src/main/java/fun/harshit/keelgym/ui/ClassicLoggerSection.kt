/*
 * Puts ClassicLoggerContent under a "Classic logger" header and forwards onNav unchanged. The
 * LazyItemScope parameter is accepted but not read.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.UiComponents

internal class ClassicLoggerSection(private val onNav: (String) -> Unit) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        UiComponents.showHeader(
            null,
            "Classic logger",
            null,
            0f,
        ) {
            ClassicLoggerContent(onNav)()
        }
    }
}
