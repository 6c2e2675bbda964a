package `fun`.harshit.keelgym.ui.spec.health

import C.A0_2
import C.w0_2
import G0.j
import W.e_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2
import components.AppIcons
import app.ui.ButtonVariant
import app.ui.SpacingTokens
import app.ui.UiComponents
import i0.a_2
import i0.b_2

/**
 * Lays out the add button and, when missing is above zero, a second button to load the starting
 * list.
 */
internal class AddSubstanceButtons(
    private val missing: Int,
    private val adding: MutableState<Boolean>,
    private val confirmLoad: MutableState<Boolean>,
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        // The same mask: changed = 16 passes the test; any value with bit 1 set fails it, and the
        // row is always composed.
        if ((changed and 17) == 16) {
            val safePublicComposer =
                composer as ComposerImpl
            if (safePublicComposer.C()) {
                safePublicComposer.Q()
                return
            }
        }
        val arrangement2 = Arrangement.spacedBy(SpacingTokens.getSpacingMd())
        val alignment = b_2.k
        val measurePolicy = w0_2.a(arrangement2, alignment, composer, 0)
        val safePublicComposer2 =
            composer as ComposerImpl
        val changed2 = safePublicComposer2.P
        val localMap = safePublicComposer2.n()
        val materialized = a_2.d(composer, Modifier)
        val function0 = j.b
        // Starts the row node, creating it on first composition and reusing it afterwards.
        safePublicComposer2.b0()
        if (safePublicComposer2.O) {
            safePublicComposer2.m(function0)
        } else {
            safePublicComposer2.k0()
        }
        e_2.X(j.f, composer, measurePolicy)
        e_2.X(j.e, composer, localMap)
        val function2 = j.g
        if (safePublicComposer2.O || safePublicComposer2.L() != changed2) {
            a0_2.t(changed2, safePublicComposer2, changed2, function2)
        }
        e_2.X(j.d, composer, materialized)
        val rowScope = A0_2.a
        safePublicComposer2.X(-329230878)
        var newInstance = safePublicComposer2.L()
        val emptyMarker = Composer.Empty
        // Built only when the slot is empty, with no check of its inputs, so the action keeps the
        // adding state it first captured even if a different one is passed later.
        if (newInstance == emptyMarker) {
            newInstance = HealthStateAction(adding, 8)
            safePublicComposer2.h0(newInstance)
        }
        @Suppress("UNCHECKED_CAST")
        val function0_ = newInstance as Function0<Unit>
        safePublicComposer2.q(false)
        val weighted = rowScope.a(Modifier, 1.0f, true)
        UiComponents.AppButton(
            "Add substance",
            function0_,
            weighted,
            null,
            null,
            false,
            null,
            AppIcons.add(),
            composer,
            54,
            120,
        )
        safePublicComposer2.X(-329228158)
        // A zero or negative missing hides the second button; the add button is shown regardless.
        if (missing > 0) {
            safePublicComposer2.X(-329226713)
            var newInstance2 = safePublicComposer2.L()
            if (newInstance2 == emptyMarker) {
                newInstance2 = HealthStateAction(confirmLoad, 9)
                safePublicComposer2.h0(newInstance2)
            }
            @Suppress("UNCHECKED_CAST")
            val function0_2 = newInstance2 as Function0<Unit>
            safePublicComposer2.q(false)
            UiComponents.AppButton(
                "Load starting list",
                function0_2,
                rowScope.a(
                    Modifier,
                    1.0f,
                    true,
                ),
                ButtonVariant.Tonal,
                null,
                false,
                null,
                null,
                composer,
                3126,
                240,
            )
        }
        safePublicComposer2.q(false)
        safePublicComposer2.q(true)
    }

    companion object {
        // Click action of the "Add substance" button.
        fun showAddSubstance(adding: MutableState<Boolean>) {
            // Only ever sets true; nothing in this class resets it.
            setAdding(adding, true)
        }

        // Click action of the "Load starting list" button.
        fun showLoadConfirm(confirmLoad: MutableState<Boolean>) {
            // Likewise sets confirmLoad to true and never clears it in this class.
            setConfirmLoad(confirmLoad, true)
        }

        /**
         * value is a parameter, but both callers here pass true.
         */
        private fun setAdding(adding: MutableState<Boolean>, value: Boolean) {
            adding.value = value
        }

        private fun setConfirmLoad(confirmLoad: MutableState<Boolean>, value: Boolean) {
            confirmLoad.value = value
        }
    }
}
