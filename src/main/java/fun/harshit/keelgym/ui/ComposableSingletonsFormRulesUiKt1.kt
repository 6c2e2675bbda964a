/*
 * Shows, as one lazy-list item, a hint explaining how each rule's threshold takes points off a
 * rep's score of 100 and that thresholds can be changed.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

internal object ComposableSingletonsFormRulesUiKt1 : Function3<LazyItemScope, Composer, Int, Unit> {
    public override operator fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // With changed at 16 and a skipping composer the item keeps its earlier output; a value
        // such as 17 or 0 draws the hint again.
        if ((changed and 17) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        Hint(
            "The movement estimate compares your pose in each rep with these rules. A rule adds points off a rep's 100 when its measurement crosses the threshold; wrong view or hidden landmarks mean it is not checked. Change a threshold to suit your style, body or camera. These defaults are rules of thumb, not standards, and not medical advice.",
            null,
            composer,
            6,
            2
        )
    }
}
