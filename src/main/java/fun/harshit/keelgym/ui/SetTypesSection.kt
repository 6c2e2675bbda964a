/*
 * Shows a "Set types" header whose subtitle names the built-in types, with SetTypesContent as its
 * body. The add dialog flag is handed to that content unchanged.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.UiComponents

internal class SetTypesSection(private val typeDlgState: MutableState<Boolean>) {
    @Composable
    operator fun invoke(
        items: LazyItemScope,
    ) {
        UiComponents.showHeader(
            null,
            "Set types",
            "Warm-up, drop, cluster, myo, failure and partial are built in",
            0f,
        ) {
                SetTypesContent(typeDlgState)()
        }
    }
}
