/*
 * Provides the trends screen's constant list items and the bodies they nest. Most LazyItemScope
 * items pair with the ColumnScope lambda declared just before them: lambda_3 wraps lambda_2,
 * lambda_5 wraps lambda_4, lambda_7 wraps lambda_6, lambda_9 wraps lambda_8 and lambda_12 wraps
 * lambda_11. lambda_1 and lambda_10 stand alone. Every nested body except lambda_4 has no else
 * branch and emits nothing. Each outer item reads its inner lambda only when its own block
 * composes, so the pairs depend on each other only through these shared object fields.
 */
package `fun`.harshit.keelgym.ui.spec.analytics

import `fun`.harshit.keelgym.ui.Hint
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.UiComponents

/**
 * Shared composable lambdas of the trends screen. Each one skips its content when
 * nothing changed and the composer allows skipping.
 */
internal object `ComposableSingletons$TrendsScreenKt` {

    internal val lambda_1: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(840188957, false, { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The card carries only fixed text, so one instance can be reused for the empty
                // state every time the trends list is built.
                UiComponents.InfoCard(
                    icon = "", title = "No sets logged yet", null,
                    body = "Log a workout and each exercise shows its trend here.",
                    null, null, null, composer, 3126, 116,
                )
            }
        }) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_2: Function3<ColumnScope, Composer, Int, Unit> =
        composableLambdaInstance(-1251177956, false, { _: ColumnScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        }) as Function3<ColumnScope, Composer, Int, Unit>

    internal val lambda_3: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-360392538, false, { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The content slot is lambda_2, a column body that draws nothing, so the section
                // contributes only the title and explanatory body set here.
                UiComponents.expandableSection(
                    title = "Exercises", null,
                    body = "Tap one to see its load and reps at the same machine and settings.",
                    false, false,
                    content = lambda_2,
                    composer, 196998, 26,
                )
            }
        }) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_4: Function3<ColumnScope, Composer, Int, Unit> =
        composableLambdaInstance(-173716624, false, { _: ColumnScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // This is the only ColumnScope body in this object that draws something. It passes
                // a fixed note string and constant flags to AnalyticsNote and takes nothing from
                // the column scope.
                AnalyticsNote(
                    "Full reps went down at the same load while partials went up. The extra " +
                        "partials do not make up for it.",
                    null, true, composer, 390, 2,
                )
            }
        }) as Function3<ColumnScope, Composer, Int, Unit>

    internal val lambda_5: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-60043122, false, { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The box takes lambda_4 as its content. Padding and background are passed as
                // null, so whatever ContentBox does with null applies to both.
                UiComponents.ContentBox(
                    padding = null, background = null,
                    content = lambda_4,
                    composer, 384, 3,
                )
            }
        }) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_6: Function3<ColumnScope, Composer, Int, Unit> =
        composableLambdaInstance(488409105, false, { _: ColumnScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        }) as Function3<ColumnScope, Composer, Int, Unit>

    internal val lambda_7: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-547695801, false, { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Unlike the other sections in this object, this one passes null for the body text
                // and a different set of trailing integers. Its content slot is lambda_6, which
                // emits nothing.
                UiComponents.expandableSection(
                    title = "Sessions at this setup", null, null,
                    false, false,
                    content = lambda_6,
                    composer, 196614, 30,
                )
            }
        }) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_8: Function3<ColumnScope, Composer, Int, Unit> =
        composableLambdaInstance(1250290416, false, { _: ColumnScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        }) as Function3<ColumnScope, Composer, Int, Unit>

    internal val lambda_9: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(214185510, false, { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The content slot is lambda_8, which has no else branch, so the section shows
                // only its title and the body text given here.
                UiComponents.expandableSection(
                    title = "Best sets at this setup", null,
                    body = "A record needs an earlier set at the same machine, settings, load type " +
                        "and set position to beat.",
                    false, false,
                    content = lambda_8,
                    composer, 196998, 26,
                )
            }
        }) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_10: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(701838189, false, { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The hint is constant and does not depend on the item scope, so the same instance
                // serves wherever the list needs the no-record line.
                Hint("No record yet at this setup.", null, composer, 6, 2)
            }
        }) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_11: Function3<ColumnScope, Composer, Int, Unit> =
        composableLambdaInstance(871734268, false, { _: ColumnScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        }) as Function3<ColumnScope, Composer, Int, Unit>

    internal val lambda_12: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(1607332274, false, { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The content slot is lambda_11, a column body that emits nothing. The body text
                // passed here is the section's only explanation.
                UiComponents.expandableSection(
                    title = "Reported before tracking", null,
                    body = "From memory, not a logged session. Never counted as a record, streak " +
                        "or volume.",
                    false, false,
                    content = lambda_11,
                    composer, 196998, 26,
                )
            }
        }) as Function3<LazyItemScope, Composer, Int, Unit>

}
