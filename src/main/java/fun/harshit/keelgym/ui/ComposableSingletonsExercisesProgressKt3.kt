/*
 * Renders a collapsible Recent sessions section as one lazy-list item, with lambda_2 from
 * ComposableSingletonsExercisesProgressKt as the section's content.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.UiComponents

internal object ComposableSingletonsExercisesProgressKt3 : Function3<LazyItemScope, Composer, Int, Unit> {
    public override operator fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Only values with bit 4 set and bit 0 clear, such as 16 or 48, can skip, since 48 and 17
        // is 16; 17 or 0 always recompose the section.
        if ((changed and 17) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        UiComponents.expandableSection(
            "Recent sessions",
            null,
            null,
            false,
            false,
            ComposableSingletonsExercisesProgressKt.lambda_2,
            composer,
            196614,
            30
        )
    }
}
