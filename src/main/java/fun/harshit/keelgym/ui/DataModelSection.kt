/*
 * Shows DataModelRowContent under a "Data model" header with a subtitle about copying old workouts
 * into the new model. It passes onNav through and ignores scope.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.UiComponents

internal class DataModelSection(private val onNav: (String) -> Unit) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        UiComponents.showHeader(
            null,
            "Data model",
            "How your old workouts were copied into the new model",
            0f,
        ) {
            DataModelRowContent(onNav)()
        }
    }
}
