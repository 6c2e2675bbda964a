/*
 * Renders one lazy-list item: a tonal button that shares the earlier and later progress photos as
 * a pair. The class is itself the item's content lambda. Its click handler calls the companion
 * share, which reads the two W.p1_2 states again at click time. The pair shared is therefore
 * whatever beforePhotoOf and afterPhotoOf give at the click, not at the last composition.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import app.ui.AppIcons
import app.ui.ButtonVariant
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.ProgressPhoto

/** Side by side share button; disabled until both photos have loaded. */
internal class CompareShareButton(
    private val context: Context,
    private val beforeState: W.p1_2,
    private val afterState: W.p1_2,
    private val earlier: ProgressPhoto,
    private val later: ProgressPhoto,
) : (LazyItemScope, W.o_2, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: W.o_2, changed: Int) {
        // Q() runs instead of the button only when bit 0x01 of changed is clear, bit 0x10 is set
        // and C() is true. For example, changed = 0x10 masks to 0x10 and may skip, while 0x11 or
        // 0x00 always draws.
        if ((changed and 0x11) == 0x10 && (composer as W.t_2).C()) {
            composer.Q()
        } else {
            val modifier = androidx.compose.foundation.layout.c_2.e(i0.q_2.Companion, 1f)
            val icon = AppIcons.share()
            val enabled = beforePhotoOf(beforeState) != null &&
                afterPhotoOf(afterState) != null
            val composerImpl = composer as W.t_2
            // Remembered click handler, rebuilt when any captured value changes.
            composerImpl.X(1032313128)
            // The non-short-circuit or runs all five checks on every pass, even after one has
            // returned true.
            val invalid = composerImpl.i(context) or composerImpl.g(beforeState) or
                composerImpl.g(afterState) or composerImpl.g(earlier) or composerImpl.g(later)
            var onClick: Any? = composerImpl.L()
            if (invalid || onClick === W.n_2.b) {
                onClick = { share(context, earlier, later, beforeState, afterState) }
                composerImpl.h0(onClick)
            }
            composerImpl.q(false)
            @Suppress("UNCHECKED_CAST")
            UiComponents.ActionButton(
                "Share side by side",
                onClick as () -> Unit,
                modifier,
                ButtonVariant.Tonal, null,
                enabled,
                null, icon, composerImpl, 3462, 80,
            )
        }
    }

    companion object {
        /** Resolve both picks and hand the pair to the photo sharer. */
        fun share(
            context: Context,
            earlier: ProgressPhoto,
            later: ProgressPhoto,
            beforeState: W.p1_2,
            afterState: W.p1_2
        ) {
            share(context, beforePhotoOf(beforeState), afterPhotoOf(afterState), earlier, later)
        }
    }
}
