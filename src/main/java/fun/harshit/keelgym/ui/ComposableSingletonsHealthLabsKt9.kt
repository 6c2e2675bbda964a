/*
 * Lazy-list item with a switchRow for Settings.acceptProposals. Turning it on stores true and then
 * calls Sync.refetchAll; turning it off only stores false. The callback is built once and reused,
 * with X and q(false) around that step.
 */
package `fun`.harshit.keelgym.ui

import W.n_2
import W.o_2
import W.t_2
import androidx.compose.foundation.lazy.LazyItemScope
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.Sync
import widgets.switchRow

internal object ComposableSingletonsHealthLabsKt9 : Function3<LazyItemScope, o_2, Int, Unit> {

    override fun invoke(scope: LazyItemScope, composer: o_2, changed: Int) {
        if ((changed and 0x11) == 16) {
            if ((composer as t_2).C()) {
                composer.Q()
                return
            }
        }
        // The value is read on every run, so after a toggle the switch shows what
        // putAcceptProposals stored.
        val acceptProposals = Settings.acceptProposals
        val composerImpl = composer as t_2
        // Keep the same callback across recompositions.
        composerImpl.X(435877198)
        var remembered = composerImpl.L()
        if (remembered == n_2.b) {
            remembered = onAcceptProposalsChanged@{ enabled: Boolean ->
                Settings.putAcceptProposals(enabled)
                // Every call with true triggers refetchAll, and only after the new value has been
                // stored. The callback does not compare against the previous value.
                if (enabled) {
                    Sync.refetchAll()
                }
                Unit
            }
            composerImpl.h0(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val onAcceptProposalsChanged = remembered as (Boolean) -> Unit
        composerImpl.q(false)
        // The subtitle's claims about encryption, review and what is sent back are display text;
        // this row only stores the flag and, on enabling, calls refetchAll.
        switchRow(
            "Accept proposals from my assistant",
            acceptProposals,
            onAcceptProposalsChanged,
            null,
            "Off by default. When on, your assistant can leave health-protocol proposals for you to review in the Inbox. They arrive over your server sync, are stored encrypted here, and never become active, reminders or notifications until you accept an item. Nothing from this log is sent back except a status.",
            false,
            composerImpl,
            24966,
            40
        )
    }
}
