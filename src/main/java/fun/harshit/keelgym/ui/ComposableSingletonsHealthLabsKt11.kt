/*
 * Renders a collapsible Your data section as one lazy-list item, passing
 * ComposableSingletonsHealthLabsKt.lambda_18 as the section's content.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.UiComponents

internal object ComposableSingletonsHealthLabsKt11 : Function3<LazyItemScope, Composer, Int, Unit> {
    public override operator fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Only values with bit 4 set and bit 0 clear, such as 16, can skip; 17 or 0 rebuild the
        // section.
        if ((changed and 17) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        UiComponents.expandableSection(
            "Your data",
            null,
            null,
            false,
            false,
            ComposableSingletonsHealthLabsKt.lambda_18,
            composer,
            196614,
            30
        )
    }
}
