package `fun`.harshit.keelgym.ui

import W.o_2
import W.t_2
import androidx.compose.foundation.lazy.LazyItemScope

internal object ComposableSingletonsHealthLabsKt14 : Function3<LazyItemScope, o_2, Int, Unit> {

    /**
     * Example: changed = 16 masks to 16 and may return early; 17 or 0 always draws the note.
     */
    override fun invoke(scope: LazyItemScope, composer: o_2, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping.
        if ((changed and 0x11) == 16) {
            if ((composer as t_2).C()) {
                composer.Q()
                return
            }
        }
        HealthNote(composer, 0)
    }
}
