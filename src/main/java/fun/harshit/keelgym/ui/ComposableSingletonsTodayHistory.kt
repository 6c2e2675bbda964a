/*
 * Collects six shared composable lambdas for the Today and history lists. Each is built once with
 * a fixed key and opens with the 0x11 changed-flag test. They cover a ShimmerList, an
 * expandableSection titled Recent, an empty-state InfoCard, a Hint showing Sync.line(), and a New
 * logger label. The Recent section's items lambda, todayHistoryLambda2, draws nothing past its
 * test. The Hint and the label read Sync.line() and the current theme only when their bodies run.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.TypographyStyle
import app.ui.UiComponents
import composable.ComposableLambdaImpl
import `fun`.harshit.keelgym.data.Sync
import ui.Modifier
import layout.ColumnScope
import runtime.Composer2
import runtime.ComposerImpl
import material.TextComponent

// When the changed flags show no new input and the composer is skipping, the body is skipped.
internal val todayHistoryLambda1: Function3<LazyItemScope, Composer2, Int,Unit> =
    ComposableLambdaImpl(1513835654, { p1: LazyItemScope?, composer2: Composer2?, i: Int ->
        if ((i and 0x11) == 16) {
            // The cast throws if composer2 is null or not a ComposerImpl. It happens only when i
            // has bit 4 set and bit 0 clear, for example i = 16.
            val composerImpl = composer2 as ComposerImpl
            if (composerImpl.C()) {
                composerImpl.Q()
                return@ComposableLambdaImpl
            }
        }
        // This matches the supplements loading lambda apart from the fourth argument, which is 4
        // here against 3 there.
        UiComponents.ShimmerList(
            null, null, 0f,
            4, 48, composer2, 13
        )
    }, false)
internal val todayHistoryLambda2: Function3<ColumnScope, Composer2, Int,Unit> = ComposableLambdaImpl(2007128565, { p1: ColumnScope?, composer2: Composer2?, i: Int ->
    if ((i and 0x11) == 16) {
        // It ends after the test, and todayHistoryLambda3 passes it as the Recent section's items.
        val composerImpl = composer2 as ComposerImpl
        if (composerImpl.C()) {
            composerImpl.Q()
        }
    }
}, false)
internal val todayHistoryLambda3: Function3<LazyItemScope, Composer2, Int,Unit> =
    ComposableLambdaImpl(-1917259349, { p1: LazyItemScope?, composer2: Composer2?, i: Int ->
        if ((i and 0x11) == 16) {
            val composerImpl = composer2 as ComposerImpl
            if (composerImpl.C()) {
                composerImpl.Q()
                return@ComposableLambdaImpl
            }
        }
        // Unlike the supplements section, this one sets a tip. Its trailing numbers also differ,
        // 196998 and 26 here against 196614 and 30 there.
        UiComponents.expandableSection(
            "Recent",
            label = null,
            tip = "Swipe left or use the menu to delete",
            defaultExpanded = false,
            expanded = false,
            items = todayHistoryLambda2,
             composer2, 196998, 26
        )
    }, false)
internal val todayHistoryLambda4: Function3<LazyItemScope, Composer2, Int,Unit> =
    ComposableLambdaImpl(-970092406, { p1: LazyItemScope?, composer2: Composer2?, i: Int ->
        if ((i and 0x11) == 16) {
            val composerImpl = composer2 as ComposerImpl
            if (composerImpl.C()) {
                composerImpl.Q()
                return@ComposableLambdaImpl
            }
        }
        // All the text is literal, and badge, modifier and the two unnamed arguments after
        // modifier are null.
        UiComponents.InfoCard(
            emoji = "",
            title = "No workouts yet",
            badge = null,
            message = "Start one above. Previous values fill themselves in next time.",
             modifier = null, null, null,
             composer2, 3126, 116
        )
    }, false)
internal val todayHistoryLambda5: Function3<LazyItemScope, Composer2, Int,Unit> =
    ComposableLambdaImpl(-1491247318, { p1: LazyItemScope?, composer2: Composer2?, i: Int ->
        if ((i and 0x11) == 16) {
            val composerImpl = composer2 as ComposerImpl
            if (composerImpl.C()) {
                composerImpl.Q()
                return@ComposableLambdaImpl
            }
        }
         // Sync.line() is called on each run past the skip test, so the text is whatever it
         // returns at that moment. This is the only Hint here with a non-null modifier, and it
         // passes 0, 0 after the composer.
         Hint(
            Sync.line(),
            Modifier.padding(
                top = SpacingTokens.getSpacingSm()
            ),
            composer2, 0, 0
        )
    }, false)
internal val todayHistoryLambda6: Function3<LazyItemScope, Composer2, Int,Unit> =
    ComposableLambdaImpl(-319731256, { p1: LazyItemScope?, composer2: Composer2?, i: Int ->
        if ((i and 0x11) == 16) {
            val composerImpl = composer2 as ComposerImpl
            if (composerImpl.C()) {
                composerImpl.Q()
                return@ComposableLambdaImpl
            }
        }
        // currentTheme() is called twice, once for typography and once for the accent colour, on
        // every run that reaches this point.
        val typography: TypographyStyle = ThemeParser.currentTheme().typography
        val color: Long = ThemeParser.currentTheme().accentColor
        // Only the text, modifier, colour and labelStyle carry values, and the other arguments are
        // zeros, nulls or false. The padding puts the small spacing token above the text and the
        // extra-large one below it.
        TextComponent.Text(
            "New logger",
            Modifier.padding(
                top = SpacingTokens.getSpacingSm(),
                bottom = SpacingTokens.getSpacingXl()
            ),
            color, 0L, null, null, null,
            0L, null, null, 0L, 0, false,
            0, 0, null, typography.labelStyle, composer2, 6, 0, 65528
        )
    }, false)
