/*
 * Renders one lazy-list item as a row holding two buttons. Take a photo calls the camera callback
 * directly, while From gallery wraps gallery in a remembered lambda. invoke emits the row node
 * itself: it reads the key hash and locals and branches on composerImpl.O. It sets policy, locals,
 * hash and modifier before either child, then ends with q(true).
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import app.ui.AppIcons
import app.ui.ButtonVariant
import app.ui.SpacingTokens
import app.ui.UiComponents

/** Take a photo / from gallery buttons, side by side in a row. */
internal class PhotosScreenContent(
    private val camera: () -> Unit,
    private val gallery: d.h_2,
) : (LazyItemScope, W.o_2, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, composer: W.o_2, changed: Int) {
        // Skips to Q() only when changed masked with 0x11 equals 0x10 and C() is true.
        if ((changed and 0x11) == 0x10 && (composer as W.t_2).C()) {
            composer.Q()
        } else {
            val spacing = C.l_2.g(SpacingTokens.spacingMd)
            val modifierCompanion = i0.q_2.Companion
            val measurePolicy = C.w0_2.a(spacing, i0.b_2.k, composer, 0)
            val composerImpl = composer as W.t_2
            // Emit the row layout node and apply its policy, locals, key hash and modifier.
            val compositeKeyHash = composerImpl.P
            val localMap = composerImpl.n()
            val modifier = i0.a_2.d(composer, modifierCompanion)
            val constructor = G0.j.b
            composerImpl.b0()
            // The same O flag also forces the a0_2.t call below, whatever hash is read back.
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.k0()
            }
            W.e_2.X(G0.j.f, composer, measurePolicy)
            W.e_2.X(G0.j.e, composer, localMap)
            val setCompositeKeyHash = G0.j.g
            // A read-back equal to compositeKeyHash, with O false, skips a0_2.t.
            if (composerImpl.O || composerImpl.L() != compositeKeyHash) {
                com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.t(
                    compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            W.e_2.X(G0.j.d, composer, modifier)
            val rowScope = C.A0_2.a
            val cameraModifier = rowScope.a(modifierCompanion, 1f, true)
            // camera is already a () -> Unit, so it is passed as is. gallery needs a wrapping
            // lambda, which is rebuilt when i(gallery) returns true.
            UiComponents.ActionButton(
                "Take a photo", camera,
                cameraModifier,
                null, null, false, null, AppIcons.camera(), composer, 6, 120
            )
            composerImpl.X(116285768)
            val invalid = composerImpl.i(gallery)
            var onGallery: Any? = composerImpl.L()
            if (invalid || onGallery === W.n_2.b) {
                onGallery = { pickImage(gallery) }
                composerImpl.h0(onGallery)
            }
            composerImpl.q(false)
            @Suppress("UNCHECKED_CAST")
            UiComponents.ActionButton(
                "From gallery",
                onGallery as () -> Unit,
                rowScope.a(modifierCompanion, 1f, true),
                ButtonVariant.Tonal, null, false, null, null, composer, 3078, 240)
            composerImpl.q(true)
        }
    }

    companion object {
        private fun pickImage(gallery: d.h_2) {
            gallery.a("image/*")
        }
    }

}
