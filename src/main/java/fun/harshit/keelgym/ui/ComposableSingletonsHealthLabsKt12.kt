/*
 * Shows a hint item saying lab reference ranges are typical, can differ between labs, and that
 * values outside a range are a reason to talk with a clinician.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

internal object ComposableSingletonsHealthLabsKt12 : Function3<LazyItemScope, Composer, Int, Unit> {
    public override operator fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // With changed at 16 and a skipping composer the hint keeps its earlier output; 17 redraws
        // it.
        if ((changed and 17) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        Hint(
            "Typical laboratory reference range. Your lab\'s range may differ; confirm with your lab. Values outside a range are a reason to discuss the result with a clinician.",
            null,
            composer,
            6,
            2
        )
    }
}
