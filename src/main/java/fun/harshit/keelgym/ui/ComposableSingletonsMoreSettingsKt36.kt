/*
 * Holds a shared composable lambda that draws HealthConnectCard inside one layout node opened
 * directly on the composer. The steps run in a fixed order: the values are read, b0() runs, then
 * either m(factory) or k0() runs depending on O. Next, e_2.X writes three keyed values, the card
 * is drawn, and q(true) ends the sequence.
 */
package `fun`.harshit.keelgym.ui

import C.s
import G0.j
import W.e_2
import W.o_2
import W.t_2
import app.ui.SpacingTokens
import i0.b_2
import i0.q_2

internal val moreSettingsLambda36: Function2<o_2, Int, Unit> =
    { `$composer`, `$changed` ->
        if (`$changed` and 3 != 2 || !(`$composer` as t_2).C()) {
            // Padded layout node emitted by hand around the card.
            val modifier = androidx.compose.foundation.layout.a_2.j(
                q_2.Companion,
                SpacingTokens.spacingXs(),
                SpacingTokens.verticalGap()
            )
            val measurePolicy = s.e(b_2.b, false)
            val composerImpl = `$composer` as t_2
            // P is read before b0() runs, so the later comparison with L() uses the value from
            // before the node's setup began.
            val compoundKeyHash = composerImpl.P
            val currentCompositionLocalMap = composerImpl.n()
            val materializedModifier = i0.a_2.d(`$composer`, modifier)
            val factory = j.b
            composerImpl.b0()
            if (composerImpl.O) {
                composerImpl.m(factory)
            } else {
                composerImpl.k0()
            }
            e_2.X(j.f, `$composer`, measurePolicy)
            e_2.X(j.e, `$composer`, currentCompositionLocalMap)
            val setCompoundKeyHash = j.g
            // The key hash step runs only when O is true or L() no longer equals the P captured
            // above. For example, if P was 7 and L() still returns 7 with O false, it is skipped.
            if (composerImpl.O || composerImpl.L() != compoundKeyHash) {
                com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.t(
                    compoundKeyHash,
                    composerImpl,
                    compoundKeyHash,
                    setCompoundKeyHash
                )
            }
            e_2.X(j.d, `$composer`, materializedModifier)
            HealthConnectCard(`$composer`, 0)
            composerImpl.q(true)
        } else {
            (`$composer` as t_2).Q()
        }
    }
