/*
 * Defines six shared composable lambdas for the supplements screen, each created once with its own
 * key and each opening with the same changed-flag test. Two show fixed Hints, and one shows a
 * ShimmerList. Another shows an indicator coloured with the current theme's accent. One more is an
 * expandableSection titled Next alarms, whose items come from supplementsLambda3, and
 * supplementsLambda3 draws nothing past its test.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import app.ui.MaterialTheme
import app.ui.ThemeParser
import app.ui.UiComponents
import composable.ComposableLambdaImpl
import layout.ColumnScope
import runtime.Composer2
import runtime.ComposerImpl

// When the changed flags show no new input and the composer is skipping, the body is skipped.
internal val supplementsLambda1: Function3<LazyItemScope, Composer2, Int,Unit> =
    ComposableLambdaImpl(1296849740, { p1: LazyItemScope?, composer2: Composer2?, i: Int ->
        if ((i and 0x11) == 16) {
            // 0x11 equals 17, so i = 16 leads to C() and i = 17 goes directly to the Hint.
            val composerImpl = composer2 as ComposerImpl
            if (composerImpl.C()) {
                composerImpl.Q()
                return@ComposableLambdaImpl
            }
        }
         // This Hint passes 6 and 2 after the composer, where the plans-screen Hints pass 0 and 2.
         Hint(
            "Your own list: scan a product, add the dose you take and set alarms. Stored on this phone only.",
             null,
            composer2, 6, 2
        )
    }, false)
internal val supplementsLambda2: Function3<LazyItemScope, Composer2, Int,Unit> =
    ComposableLambdaImpl(-1792809561, { p1: LazyItemScope?, composer2: Composer2?,  i: Int ->
        if ((i and 0x11) == 16) {
            val composerImpl = composer2 as ComposerImpl
            if (composerImpl.C()) {
                composerImpl.Q()
                return@ComposableLambdaImpl
            }
        }
        // It makes the same call as todayHistoryLambda1 except for the fourth argument, which is 3
        // here against 4 there.
        UiComponents.ShimmerList(
            null, null, 0.0f,
            3, 48, composer2, 13
        )
    }, false)
internal val supplementsLambda3: Function3<ColumnScope, Composer2, Int,Unit> = ComposableLambdaImpl(1793944341, { p1: ColumnScope?, composer2: Composer2?, i: Int ->
    if ((i and 0x11) == 16) {
        // The body ends after the test, so the items slot that supplementsLambda4 fills with this
        // lambda adds no content.
        val composerImpl = composer2 as ComposerImpl
        if (composerImpl.C()) {
            composerImpl.Q()
        }
    }
}, false)
internal val supplementsLambda4: Function3<LazyItemScope, Composer2, Int,Unit> =
    ComposableLambdaImpl(-926081505, { p1: LazyItemScope?, composer2: Composer2?, i: Int ->
        if ((i and 0x11) == 16) {
            val composerImpl = composer2 as ComposerImpl
            if (composerImpl.C()) {
                composerImpl.Q()
                return@ComposableLambdaImpl
            }
        }
        // supplementsLambda3 is read inside this body, so it is looked up only when the lambda
        // runs. Both expanded arguments are false, and label and tip are null.
        UiComponents.expandableSection(
            "Next alarms",
            label = null,
            tip = null,
            defaultExpanded = false,
            expanded = false,
            items = supplementsLambda3,
            c = composer2, 196614, 30
        )
    }, false)
/**
 * This is a composer-only lambda, so the test is (i and 3) == 2 instead of the 0x11 mask. For
 * example, i = 2 reaches C() and i = 3 does not.
 */
internal val supplementsLambda5: Function2<Composer2, Int,Unit> = ComposableLambdaImpl(1796395943, { composer2: Composer2?, i: Int ->
    if ((i and 0x3) == 2) {
        val composerImpl = composer2 as ComposerImpl
        if (composerImpl.C()) {
            composerImpl.Q()
            return@ComposableLambdaImpl
        }
    }
    val holder = MaterialTheme.holder
    // ThemeParser.currentTheme() is called on each run that gets past the skip test, not once when
    // the lambda is built. The indicator itself comes from MaterialTheme.indicator().
    UiComponents.showIndicator(
        MaterialTheme.indicator(), null, null,
        ThemeParser.currentTheme().accentColor, 0.0f, composer2, 48, 20
    )
}, false)
internal val supplementsLambda6: Function3<LazyItemScope, Composer2, Int,Unit> =
    ComposableLambdaImpl(414105220, { p1: LazyItemScope?, composer2: Composer2?, i: Int ->
        if ((i and 0x11) == 16) {
            val composerImpl = composer2 as ComposerImpl
            if (composerImpl.C()) {
                composerImpl.Q()
                return@ComposableLambdaImpl
            }
        }
         // Two literals are joined with +, and the trailing 6 and 2 match supplementsLambda1.
         Hint(
            "A product name from a barcode is only what the database says. Check the label." +
                    " This list is a note to yourself, not advice.",
             null,
            composer2, 6, 2
        )
    }, false)
