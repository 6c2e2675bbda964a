package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import runtime.Composer2
import runtime.ComposerImpl

/**
 * This is a bare Function3 object rather than a ComposableLambdaImpl, so no numeric key is given.
 * Its nullable type parameters let invoke take a null scope.
 */
internal object ComposableSingletonsTrashScreenKt1 : Function3<LazyItemScope?, Composer2?, Int, Unit> {
    override fun invoke(p2: LazyItemScope?, composer2: Composer2?, i: Int) {
        // When the changed flags show no new input and the composer is skipping, the body is skipped.
        if ((i and 17) == 16) {
            val composerImpl: ComposerImpl = composer2 as ComposerImpl
            if (composerImpl.C()) {
                composerImpl.Q()
                return
            }
        }
         // The 30-day period is a literal in this text and is not read from where deletions are
         // kept.
         Hint(
            "Deleted workouts are kept for 30 days. Restoring one puts back its sets, " +
                    "records and place in the rotation. Recordings of a new logger workout " +
                    "are removed from this phone when it leaves this list.",
             null,
            composer2,
            6,
            2
        )
    }
}
