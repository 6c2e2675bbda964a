/*
 * Lazy-list item for the health lock delay. It reads Settings.healthLockMin on every run, shows it
 * in a numberField and writes edits back through Settings.putHealthLock. The change callback is
 * created once and reused, with the X and q(false) calls around that step.
 */
package `fun`.harshit.keelgym.ui

import W.n_2
import W.o_2
import W.t_2
import androidx.compose.foundation.lazy.LazyItemScope
import `fun`.harshit.keelgym.Settings
import widgets.numberField

internal object ComposableSingletonsHealthLabsKt6 : Function3<LazyItemScope, o_2, Int, Unit> {

    override fun invoke(scope: LazyItemScope, composer: o_2, changed: Int) {
        if ((changed and 0x11) == 16) {
            if ((composer as t_2).C()) {
                composer.Q()
                return
            }
        }
        // The value is read fresh on each run, so the field shows the stored setting rather than a
        // value captured in the callback.
        val healthLockMin = Settings.healthLockMin
        val composerImpl = composer as t_2
        // Keep the same callback across recompositions.
        composerImpl.X(208169456)
        var remembered = composerImpl.L()
        // A new callback is built only when L returns n_2.b. It is then handed to h0, and later
        // runs cast and reuse the value L returns.
        if (remembered == n_2.b) {
            // The callback captures nothing but Settings, so reusing the first instance behaves
            // the same as building a new one. Entering 5 calls putHealthLock(5).
            remembered = onHealthLockChanged@{ minutes: Int ->
                Settings.putHealthLock(minutes)
                Unit
            }
            composerImpl.h0(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val onHealthLockChanged = remembered as (Int) -> Unit
        composerImpl.q(false)
        numberField(
            "Lock after leaving the app (minutes, 0 = at once)",
            healthLockMin,
            onHealthLockChanged,
            null,
            null,
            G4.i_2(0, 60, 1),
            1,
            composerImpl,
            1573254,
            24
        )
    }
}
