/*
 * Provides one shared list-item lambda for the report screen that shows a Hint whose text depends
 * on whether CrashLog records problems. The crash state is read only when the body runs past the
 * changed-flag test, not when the value is created.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import composable.ComposableLambdaImpl
import `fun`.harshit.keelgym.data.CrashLog
import runtime.Composer2
import runtime.ComposerImpl

// When the changed flags show no new input and the composer is skipping, the body is skipped.
internal val reportLambda1 :Function3<LazyItemScope, Composer2, Int,Unit>
    = ComposableLambdaImpl(404154538, { p1: LazyItemScope?, composer2: Composer2?, i: Int ->
        if ((i and 0x11) == 16) {
            // 0x11 is 17, the same mask used by the plans lambdas. i = 16 reaches C(), while i =
            // 17 goes straight to the Hint.
            val composerImpl = composer2 as ComposerImpl
            if (composerImpl.C()) {
                composerImpl.Q()
                return@ComposableLambdaImpl
            }
        }
         // hasProblems() returning true selects the first message, and false selects the second.
         // On a pass that returns early, hasProblems() is not called at all.
         Hint(
            if (CrashLog.hasProblems()) "The app recorded a problem. Share this with whoever is fixing it; it holds the error and the last steps, no workout data."
             else "No problems recorded. If something goes wrong the error is saved here, even when the app closes.",
             null,
            composer2, 0, 2
        )
    }, false)
