/*
 * Provides the review screen's constant composable pieces. lambda_3 is a list item that shows a
 * collapsible section, and it uses lambda_2 as that section's content slot. lambda_1 and lambda_2
 * are ColumnScope bodies with no else branch, so they draw nothing. Because lambda_2 is read
 * inside lambda_3's block only when that block composes, all that matters is that both stay
 * members of this object.
 */
package `fun`.harshit.keelgym.ui.spec.analytics

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.UiComponents

/**
 * Shared composable lambdas of the review screen. Each one skips its content when
 * nothing changed and the composer allows skipping.
 */
internal object `ComposableSingletons$ReviewScreenKt` {

    internal val lambda_1: Function3<ColumnScope, Composer, Int, Unit> =
        composableLambdaInstance(1005220769, false, { _: ColumnScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        }) as Function3<ColumnScope, Composer, Int, Unit>

    internal val lambda_2: Function3<ColumnScope, Composer, Int, Unit> =
        composableLambdaInstance(1712400856, false, { _: ColumnScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        }) as Function3<ColumnScope, Composer, Int, Unit>

    internal val lambda_3: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-718147998, false, { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The content slot is lambda_2, which emits nothing, so the title and the body
                // text given here are all this section supplies.
                UiComponents.expandableSection(
                    title = "By exercise", null,
                    body = "First-stage full reps only. Partials and drop stages are left out of these numbers.",
                    false, false,
                    content = lambda_2,
                    composer, 196998, 26,
                )
            }
        }) as Function3<LazyItemScope, Composer, Int, Unit>

}
