/*
 * Lazy-list item with a switchRow bound to Settings.discreetNotifs. The switch shows the stored
 * flag, and each toggle stores the new value through Settings.putDiscreet.
 */
package `fun`.harshit.keelgym.ui

import W.n_2
import W.o_2
import W.t_2
import androidx.compose.foundation.lazy.LazyItemScope
import `fun`.harshit.keelgym.Settings
import widgets.switchRow

internal object ComposableSingletonsHealthLabsKt7 : Function3<LazyItemScope, o_2, Int, Unit> {

    override fun invoke(scope: LazyItemScope, composer: o_2, changed: Int) {
        if ((changed and 0x11) == 16) {
            if ((composer as t_2).C()) {
                composer.Q()
                return
            }
        }
        // The flag is read on every run rather than kept in the callback, so after a toggle the
        // switch reflects what putDiscreet stored.
        val discreetNotifs = Settings.discreetNotifs
        val composerImpl = composer as t_2
        // Keep the same callback across recompositions.
        composerImpl.X(1715725647)
        var remembered = composerImpl.L()
        // A callback is built only when L returns n_2.b, then passed to h0. Because it refers only
        // to Settings, the cached instance stays correct.
        if (remembered == n_2.b) {
            remembered = onDiscreetChanged@{ enabled: Boolean ->
                Settings.putDiscreet(enabled)
                Unit
            }
            composerImpl.h0(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val onDiscreetChanged = remembered as (Boolean) -> Unit
        composerImpl.q(false)
        // The subtitle describes how reminders are worded; this row itself only stores the flag.
        switchRow(
            "Discreet notifications",
            discreetNotifs,
            onDiscreetChanged,
            null,
            "Reminders say only \"Reminder\" and hide details on the lock screen",
            false,
            composerImpl,
            24966,
            40
        )
    }
}
