/*
 * Holds a shared composable lambda that shows the widget hint inside one layout node opened
 * directly on the composer. It follows the same order as the card wrapper: it reads P and n(),
 * resolves the modifier, runs b0(), then m(factory) or k0() depending on O. After that it writes
 * the measure policy, local map and modifier through e_2.X, draws the Hint and calls q(true).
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

internal val moreSettingsLambda38: Function2<o_2, Int, Unit> =
    { `$composer`, `$changed` ->
        if (`$changed` and 3 != 2 || !(`$composer` as t_2).C()) {
            // Padded layout node emitted by hand around the hint.
            val modifier = androidx.compose.foundation.layout.a_2.j(
                q_2.Companion,
                SpacingTokens.spacingXs(),
                SpacingTokens.verticalGap()
            )
            val measurePolicy = s.e(b_2.b, false)
            val composerImpl = `$composer` as t_2
            // Captured before b0() so the check on L() below compares against the value from
            // before this node's setup.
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
            // The key hash is written only when O is true or L() differs from the P captured
            // above; otherwise this step is skipped.
            if (composerImpl.O || composerImpl.L() != compoundKeyHash) {
                com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.t(
                    compoundKeyHash,
                    composerImpl,
                    compoundKeyHash,
                    setCompoundKeyHash
                )
            }
            e_2.X(j.d, `$composer`, materializedModifier)
            // The hint is drawn after the modifier is written and before q(true), which puts it
            // inside the padded node set up above.
            Hint(
                "Long-press the home screen, choose Widgets, and add \"Next workout\" or \"Rest timer\" from Keel Gym. They show training only, never the health log.",
                null,
                `$composer`,
                6,
                2
            )
            composerImpl.q(true)
        } else {
            (`$composer` as t_2).Q()
        }
    }
