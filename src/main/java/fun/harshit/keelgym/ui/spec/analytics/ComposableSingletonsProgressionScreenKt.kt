/*
 * Provides the progression screen's fixed composable bodies, which take no screen data. lambda_1
 * and lambda_2 are list items built on LazyItemScope, and lambda_3 is a ColumnScope body. Each is
 * wrapped once by composableLambdaInstance under its own integer key and cast to Function3, so a
 * caller can pass it as an item or column slot and reuse the same instance on every recomposition.
 */
package `fun`.harshit.keelgym.ui.spec.analytics

import `fun`.harshit.keelgym.ui.Hint
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.UiComponents

/**
 * Shared composable lambdas of the progression screen. Each one skips its content when
 * nothing changed and the composer allows skipping.
 */
internal object `ComposableSingletons$ProgressionScreenKt` {

    internal val lambda_1: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-1865230565, false, { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The text is constant and nothing is read from the item scope, so this item
                // renders the same wherever a list places it.
                Hint("A load increase is suggested only when every prescribed set reached the top of the range with full reps at the same machine and settings, with effort reported. Partials, drop stages and failed attempts never count.", null, composer, 6, 2)
            }
        }) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_2: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(146184736, false, { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // This card is a fixed item with no inputs, so the same instance can stand in a
                // list that has no program data to show.
                UiComponents.InfoCard(
                    icon = "", title = "No active program", null,
                    body = "Load the starting program, then log workouts. Suggestions appear after the first session.",
                    null, null, null, composer, 3126, 116,
                )
            }
        }) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_3: Function3<ColumnScope, Composer, Int, Unit> =
        composableLambdaInstance(1234564394, false, { _: ColumnScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        }) as Function3<ColumnScope, Composer, Int, Unit>

}
