/*
 * Lazy-list item with a switchRow for Settings.healthTools. It shows the current stored value and
 * writes each toggle through Settings.putHealthTools.
 */
package `fun`.harshit.keelgym.ui

import W.n_2
import W.o_2
import W.t_2
import androidx.compose.foundation.lazy.LazyItemScope
import `fun`.harshit.keelgym.Settings
import widgets.switchRow

internal object ComposableSingletonsHealthLabsKt8 : Function3<LazyItemScope, o_2, Int, Unit> {

    override fun invoke(scope: LazyItemScope, composer: o_2, changed: Int) {
        if ((changed and 0x11) == 16) {
            if ((composer as t_2).C()) {
                composer.Q()
                return
            }
        }
        // The value is read on every run and not kept by the callback, so after each write the
        // switch shows the stored flag.
        val healthTools = Settings.healthTools
        val composerImpl = composer as t_2
        // Keep the same callback across recompositions.
        composerImpl.X(-1071683597)
        var remembered = composerImpl.L()
        // The callback refers only to Settings, so the single instance cached through h0 stays
        // correct however often the flag changes.
        if (remembered == n_2.b) {
            remembered = onHealthToolsChanged@{ enabled: Boolean ->
                Settings.putHealthTools(enabled)
                Unit
            }
            composerImpl.h0(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val onHealthToolsChanged = remembered as (Boolean) -> Unit
        composerImpl.q(false)
        // The subtitle's description of the assistant's access is display text; this row only
        // stores the boolean.
        switchRow(
            "Let the tools read a summary",
            healthTools,
            onHealthToolsChanged,
            null,
            "Off by default. When on, the Keel assistant can read a short, read-only summary (latest bloodwork and counts). It never advises on dosing.",
            false,
            composerImpl,
            24966,
            40
        )
    }
}
