/*
 * Puts the form settings rows under a "Bar path and form" header. The two dialog flags are passed
 * straight through to a FormRulesContent built anew on each composition.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.UiComponents

internal class FormRulesSection(
    private val rulesState: MutableState<Boolean>,
    private val camGuideState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(
        items: LazyItemScope,
    ) {
        UiComponents.showHeader(
            null, "Bar path and form", null, 0f,
        ) {
                FormRulesContent(rulesState, camGuideState)()
        }
    }
}
