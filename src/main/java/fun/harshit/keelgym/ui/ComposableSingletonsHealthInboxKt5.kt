/*
 * Shows the inbox empty state, titled Nothing to review, with a line saying proposals appear here
 * when the assistant sends them.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.UiComponents

internal object ComposableSingletonsHealthInboxKt5 : Function3<LazyItemScope, Composer, Int, Unit> {
    public override operator fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // With changed at 16 or 48 and a skipping composer the empty state is not redrawn; 17
        // forces it to draw.
        if ((changed and 17) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        UiComponents.emptyState(
            "",
            "Nothing to review",
            null,
            "When your assistant sends a proposal it shows up here, waiting for you.",
            null,
            null,
            null,
            composer,
            3126,
            116
        )
    }
}
