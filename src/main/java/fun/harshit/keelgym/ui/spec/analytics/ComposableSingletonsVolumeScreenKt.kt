/*
 * Provides the volume screen's constant list items. lambda_1 and lambda_4 are standalone hints.
 * lambda_3, lambda_6 and lambda_8 are collapsible sections whose content slots are lambda_2,
 * lambda_5 and lambda_7. Those three ColumnScope bodies have no else branch and emit nothing. Each
 * section reads its content field only when it composes, so a section and its body are linked only
 * through these members of the object.
 */
package `fun`.harshit.keelgym.ui.spec.analytics

import `fun`.harshit.keelgym.ui.Hint
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.UiComponents

/**
 * Shared composable lambdas of the volume screen. Each one skips its content when
 * nothing changed and the composer allows skipping.
 */
internal object `ComposableSingletons$VolumeScreenKt` {

    internal val lambda_1: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-147786628, false, { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The text is fixed and the item scope is unused, so this hint is the same
                // wherever a list places it.
                Hint("No working sets were completed in this period.", null, composer, 6, 2)
            }
        }) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_2: Function3<ColumnScope, Composer, Int, Unit> =
        composableLambdaInstance(62102506, false, { _: ColumnScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        }) as Function3<ColumnScope, Composer, Int, Unit>

    internal val lambda_3: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(887527200, false, { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The content slot is lambda_2, which draws nothing, so this section shows only
                // the title and body text passed here.
                UiComponents.expandableSection(
                    title = "Direct sets per muscle", null,
                    body = "From the exercise to muscle list. Each working set counts once for each " +
                        "muscle it trains directly. Nothing is split into fractions.",
                    false, false,
                    content = lambda_2,
                    composer, 196998, 26,
                )
            }
        }) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_4: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(283443749, false, { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // This is a second standalone hint item with fixed text. Like lambda_1, it reads
                // nothing from its LazyItemScope.
                Hint("No direct sets.", null, composer, 6, 2)
            }
        }) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_5: Function3<ColumnScope, Composer, Int, Unit> =
        composableLambdaInstance(-232657586, false, { _: ColumnScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        }) as Function3<ColumnScope, Composer, Int, Unit>

    internal val lambda_6: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(1884609796, false, { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The content slot is lambda_5, which emits nothing. The body text here is the
                // only thing that separates this section from the direct-set section above.
                UiComponents.expandableSection(
                    title = "Also involved (not counted as direct)", null,
                    body = "Working sets on exercises that use the muscle as a helper. Shown apart; " +
                        "they never add to direct sets.",
                    false, false,
                    content = lambda_5,
                    composer, 196998, 26,
                )
            }
        }) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_7: Function3<ColumnScope, Composer, Int, Unit> =
        composableLambdaInstance(1663268553, false, { _: ColumnScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        }) as Function3<ColumnScope, Composer, Int, Unit>

    internal val lambda_8: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-1806274049, false, { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The content slot is lambda_7, a column body with no else branch, so the section
                // adds nothing beyond its title and this body text.
                UiComponents.expandableSection(
                    title = "By exercise", null,
                    body = "Warm-ups, straight sets and extras are kept apart.",
                    false, false,
                    content = lambda_7,
                    composer, 196998, 26,
                )
            }
        }) as Function3<LazyItemScope, Composer, Int, Unit>

}
