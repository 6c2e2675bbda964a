/*
 * Holds nine prebuilt composable lambdas for the plans screen. Each is a top-level val wrapped
 * once in ComposableLambdaImpl with its own fixed Int key, so every read returns the same
 * instance. Eight take a LazyItemScope for use as list items, while plansScreenLambda8 takes only
 * a composer. Each body first tests its changed flags and may stop after calling C() and Q().
 * Seven then render one fixed-text Hint with a null modifier, and plansScreenLambda4 and
 * plansScreenLambda7 have nothing after the test.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import composable.ComposableLambdaImpl
import runtime.Composer2
import runtime.ComposerImpl

// When the changed flags show no new input and the composer is skipping, the body is skipped.
internal val plansScreenLambda1: Function3<androidx.compose.foundation.lazy.LazyItemScope, Composer2, Int, Unit> = ComposableLambdaImpl(-1599500863, { p1: androidx.compose.foundation.lazy.LazyItemScope?, composer2: Composer2?, i: Int ->
    if ((i and 17) == 16) {
        // This branch is reached only when (i and 17) equals 16, meaning bit 0 is clear and bit 4
        // is set. For example, i = 16 lands here, while i = 17 or i = 0 goes straight to the Hint.
        // The cast throws if composer2 is null or not a ComposerImpl, and only this branch casts.
        val composerImpl = composer2 as ComposerImpl
        // When C() returns true, Q() is called and the lambda returns before Hint, so no Hint call
        // happens on that pass.
        if (composerImpl.C()) {
            composerImpl.Q()
            return@ComposableLambdaImpl
        }
    }
    // The text is a literal and the modifier is null, so each pass that reaches here gives Hint
    // the same arguments apart from composer2.
    Hint("You train six days; the planner only plans three. Pick what to work those three sessions" +
            " round, not which days to rest. When the weekly tally (shown on Today) shows nothing missed" +
            " twice running, the planner widens the rotation on its own.", null, composer2, 0, 2)
}, false)
/**
 * It has the same skip test and shape as plansScreenLambda1, with a different key. As in every
 * lambda here, the scope parameter p1 is never read.
 */
internal val plansScreenLambda2: Function3<LazyItemScope, Composer2, Int, Unit> =
    ComposableLambdaImpl(94395374, { p1: LazyItemScope?, composer2: Composer2?, i: Int ->
        if ((i and 17) == 16) {
            val composerImpl = composer2 as ComposerImpl
            if (composerImpl.C()) {
                composerImpl.Q()
                return@ComposableLambdaImpl
            }
        }
        // Four literals joined with + form one argument, so the joined text is identical on every
        // call.
        Hint("Every workout you logged, in order, is already on this phone. Saving writes a copy to" +
                " Downloads/KeelBackups how much history that is depends on how much you've trained, and" +
                " how heavy the JSON gets depends on how many exercises have recorded video. This phone" +
                " wrote roughly 280 MB, touching every video; without them it would be closer to 10.", null, composer2, 0, 2)
    }, false)
internal val plansScreenLambda3: Function3<LazyItemScope, Composer2, Int, Unit> =
    ComposableLambdaImpl(1709022840, { p1: androidx.compose.foundation.lazy.LazyItemScope?, composer2: Composer2?, i: Int ->
        if ((i and 17) == 16) {
            val composerImpl = composer2 as ComposerImpl
            if (composerImpl.C()) {
                composerImpl.Q()
                return@ComposableLambdaImpl
            }
        }
        // The body follows the same pattern as above, with only the literal text passed to Hint
        // differing.
        Hint("No account, no network. The path above stays on this phone and fills in on its own from" +
                " your later logs. If you regain it, bring the file into the app and grant storage access to" +
                " find it.", null, composer2, 0, 2)
    }, false)
/**
 * It runs the same flag test as the others but has no body after it, so it composes no content
 * whichever branch is taken. C() is still called when the test passes.
 */
internal val plansScreenLambda4: Function3<androidx.compose.foundation.lazy.LazyItemScope, Composer2, Int, Unit> = ComposableLambdaImpl(-1028754788, { p1: androidx.compose.foundation.lazy.LazyItemScope?, composer2: Composer2?, i: Int ->
    if ((i and 17) == 16) {
        val composerImpl = composer2 as ComposerImpl
        if (composerImpl.C()) {
            composerImpl.Q()
        }
    }
}, false)
internal val plansScreenLambda5: Function3<LazyItemScope, Composer2, Int, Unit> =
    ComposableLambdaImpl(-61585168, { p1: androidx.compose.foundation.lazy.LazyItemScope?, composer2: Composer2?, i: Int ->
        if ((i and 17) == 16) {
            val composerImpl = composer2 as ComposerImpl
            if (composerImpl.C()) {
                composerImpl.Q()
                return@ComposableLambdaImpl
            }
        }
        // The same 0 and 2 follow the composer here as in every Hint call in this file.
        Hint("Pick three of the day slots that hold exercises round the week in rotation. The other day" +
                " is fixed-day routine you do on your own each week. Every exercise in a floating day is" +
                " due every day because when a day runs depends on which workouts you've logged, so the" +
                " hourly alerts only fire while today's exercises show.", null, composer2, 0, 2)
    }, false)
internal val plansScreenLambda6: Function3<LazyItemScope, Composer2, Int, Unit> =
    ComposableLambdaImpl(1553042298, { p1: LazyItemScope?, composer2: Composer2?, i: Int ->
        if ((i and 17) == 16) {
            val composerImpl = composer2 as ComposerImpl
            if (composerImpl.C()) {
                composerImpl.Q()
                return@ComposableLambdaImpl
            }
        }
        // The escaped quotes put literal double quotes around may already be covered in the shown
        // text.
        Hint("The sixth here is what you're doing your own way. In an unlabelled slot the alerts cover" +
                " every exercise due on it, routine and rotation alike, because any of them is plausibly the" +
                " one you meant to log. A rotation that would be due reads \"may already be covered\" until" +
                " logged; a routine exercise is already due, as in the free days.", null, composer2, 0, 2)
    }, false)
/**
 * Like plansScreenLambda4, it has only the flag test and draws nothing.
 */
internal val plansScreenLambda7: Function3<androidx.compose.foundation.lazy.LazyItemScope, Composer2, Int, Unit> = ComposableLambdaImpl(440187027, { p1: androidx.compose.foundation.lazy.LazyItemScope?, composer2: Composer2?, i: Int ->
    if ((i and 17) == 16) {
        val composerImpl = composer2 as ComposerImpl
        if (composerImpl.C()) {
            composerImpl.Q()
        }
    }
}, false)
/**
 * This lambda has no LazyItemScope, so its test masks with 3 instead of 17. (i and 3) == 2 is true
 * for i = 2 or i = 6 and false for i = 1 or i = 3.
 */
internal val plansScreenLambda8: Function2<Composer2, Int, Unit> =
    ComposableLambdaImpl(485778560, { composer2: Composer2?, i: Int ->
        if ((i and 3) == 2) {
            val composerImpl = composer2 as ComposerImpl
            if (composerImpl.C()) {
                composerImpl.Q()
                return@ComposableLambdaImpl
            }
        }
        // When the test above fails or C() is false, this Hint is drawn. It is the only Hint in
        // this file reached from a composer-only lambda.
        Hint("Long-press a row to edit it, including the type, which you won't need most weeks; any" +
                " remaining sets in the current session move to match. Nothing needs confirming: deleting" +
                " one sends it to Trash for 30 days and an undo bar appears right here.", null, composer2, 0, 2)
    }, false)
/**
 * It is built like the other item lambdas. The only difference is the Hint call, whose arguments
 * are split across lines.
 */
internal val plansScreenLambda9: Function3<LazyItemScope, Composer2, Int, Unit> =
    ComposableLambdaImpl(1500560907, { p1: LazyItemScope?, composer2: Composer2?, i: Int ->
        if ((i and 17) == 16) {
            val composerImpl = composer2 as ComposerImpl
            if (composerImpl.C()) {
                composerImpl.Q()
                return@ComposableLambdaImpl
            }
        }
        // The text is two joined literals, followed by the same null modifier and the same 0 and
        // 2.
        Hint("Saves a copy of your 3-day routine now, same behaviour as logging a workout: overwrites" +
                " today's 1-hour snapshot, older snapshots stay separate, none leaves this phone.",
            null, composer2, 0, 2)
    }, false)
