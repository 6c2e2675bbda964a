/*
 * Lazy-list item that shows a Hint with a fixed paragraph about how the data behind this screen is
 * protected.
 */
package `fun`.harshit.keelgym.ui

import W.o_2
import W.t_2
import androidx.compose.foundation.lazy.LazyItemScope

internal object ComposableSingletonsHealthLabsKt5 : Function3<LazyItemScope, o_2, Int, Unit> {

    override fun invoke(scope: LazyItemScope, composer: o_2, changed: Int) {
        if ((changed and 0x11) == 16) {
            if ((composer as t_2).C()) {
                composer.Q()
                return
            }
        }
        // The paragraph is display text only. This body passes it to Hint and performs none of the
        // steps it describes, so the text must be kept in step with that behaviour by hand.
        Hint(
            "Opening needs your fingerprint or screen lock. The data is encrypted with a key kept in the phone's secure hardware, hidden from recents and screenshots, left out of Android backups, never synced to a server and never shown in widgets.",
            null,
            composer,
            6,
            2
        )
    }
}
