/*
 * Shows a hint item telling the user that assistant proposals arrive only in this inbox and stay
 * inactive until accepted, edited first or dismissed.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

internal object ComposableSingletonsHealthInboxKt2 : Function3<LazyItemScope, Composer, Int, Unit> {
    public override operator fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Changed values such as 16 or 48 skip while the composer is skipping; 0 or 17 redraw the
        // hint.
        if ((changed and 17) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        Hint(
            "Proposals written by your assistant arrive here and nowhere else. They are not active, not reminders and not notifications until you accept an item. You can edit an item first, or dismiss it.",
            null,
            composer,
            6,
            2
        )
    }
}
