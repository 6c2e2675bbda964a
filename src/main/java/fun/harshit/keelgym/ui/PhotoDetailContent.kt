/*
 * Renders a single photo's detail: a date heading, a caption line, the image when detailBitmap
 * yields one, and a danger-styled delete button. bitmapState is read through detailBitmap on each
 * invoke. askState is only handed to setDeleteDialogShown on click, which leaves the dialog and
 * the deletion itself to other code.
 */
package `fun`.harshit.keelgym.ui

import app.ui.ButtonVariant
import app.ui.ThemeColors
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.logic.ProgressPhoto

internal class PhotoDetailContent(
    private val photo: ProgressPhoto,
    private val bitmapState: W.p1_2,
    private val askState: W.j0_2,
) : (C.E_2, W.o_2, Int) -> Unit {
    override fun invoke(scope: C.E_2, composer: W.o_2, changed: Int) {
        // Same mask test: only changed values with 0x10 set and 0x01 clear, plus C() true, skip to
        // Q().
        if ((changed and 0x11) == 0x10 && (composer as W.t_2).C()) {
            composer.Q()
        } else {
            T.E3_2.b(dateText(photo.at, "EEEE d MMMM yyyy"), null, 0L, 0L, null, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, ThemeParser.currentTheme().x.d, composer, 0, 0, 65534)
            // Caption example: a pose matching a poses entry labelled "Front", weightKg 80.0 and
            // note "after cut" give "Front · " + showU(80.0) + " · after cut". A blank note adds
            // nothing.
            val note = poses.firstOrNull { it.first == photo.pose }?.second ?: ""
            val weight = photo.weightKg?.let { " · ${Settings.showU(it)}" } ?: ""
            val base = "$note$weight${if (photo.note.isNotBlank()) " · ${photo.note}" else ""}"
            Hint(base, null, composer, 0, 2)
            val detail = detailBitmap(bitmapState)
            val composerImpl = composer as W.t_2
            composerImpl.X(1033548845)
            // While detailBitmap gives null no image is drawn, but the X/q(false) pair still runs.
            if (detail != null) {
                G3.J6.b(
                    p0.h_2(detail), null,
                    G3.h1_2.a(
                        androidx.compose.foundation.layout.c_2.i(
                            androidx.compose.foundation.layout.c_2.e(i0.q_2.Companion, 1f), 0f, 520f, 1
                        ),
                        ThemeColors.surfaceColors()
                    ),
                    E0.n_2.c, composerImpl, 24624)
            }
            composerImpl.q(false)
            // Remembered once; the dialog state holder never changes.
            composerImpl.X(1033554318)
            var onDelete: Any? = composerImpl.L()
            if (onDelete === W.n_2.b) {
                onDelete = { requestDelete(askState) }
                composerImpl.h0(onDelete)
            }
            composerImpl.q(false)
            @Suppress("UNCHECKED_CAST")
            UiComponents.ActionButton("Delete photo",
                onDelete as () -> Unit, androidx.compose.foundation.layout.c_2.e(i0.q_2.Companion, 1f),
                ButtonVariant.Danger, null, false, null, null, composerImpl,
                3510, 240)
        }
    }

    companion object {
        /**
         * Only sets the delete-dialog flag to true; nothing is deleted here.
         */
        private fun requestDelete(ask: W.j0_2) {
            setDeleteDialogShown(ask, true)
        }
    }
}
