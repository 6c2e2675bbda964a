/*
 * Renders HealthNote as a lazy-list item, passing 0 as its changed flags; it returns early when
 * changed and 17 gives 16 and the composer skips.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

internal object ComposableSingletonsHealthInboxKt1 : Function3<LazyItemScope, Composer, Int, Unit> {
    public override operator fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 17) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        HealthNote(composer, 0)
    }
}
