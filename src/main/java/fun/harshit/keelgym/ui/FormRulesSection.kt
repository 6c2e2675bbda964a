package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import app.ui.UiComponents

internal class FormRulesSection(
    private val rulesState: MutableState<Boolean>,
    private val camGuideState: MutableState<Boolean>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        items: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // The header is skipped only when the flags match the unchanged pattern and the composer
        // is skipping.
        if ((changed and 0x11) == 0x10) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        // FormRulesContent becomes the header body, and both states are handed through to it
        // unchanged.
        UiComponents.showHeader(
            null, "Bar path and form", null, 0,
            rememberComposableLambda(
                176347650, true, FormRulesContent(rulesState, camGuideState), composer,
            ), composer, 27696, 5,
        )
    }
}
