/*
 * Places AboutContent under an "About this app" header and hands the shared report flag through
 * unchanged. The scope parameter is never read.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.UiComponents

internal class AboutSection(private val report: MutableState<Boolean>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        UiComponents.showHeader(
            null,
            "About this app",
            null,
            0f,
        ) {
            AboutContent(report)()
        }
    }
}
