/*
 * Holds a shared lazy-list item lambda that shows a Hint joining fixed app text with the result of
 * Sync.line(). Its modifier from a_2.m gets SpacingTokens.spacingXs() as the second float and zero
 * for the other three.
 */
package `fun`.harshit.keelgym.ui

import W.o_2
import W.t_2
import androidx.compose.foundation.lazy.a_2
import app.ui.SpacingTokens
import `fun`.harshit.keelgym.data.Sync
import i0.q_2

internal val moreSettingsLambda5: Function3<a_2, o_2, Int, Unit> =
    { `$this$item`, `$composer`, `$changed` ->
        if (`$changed` and 17 != 16 || !(`$composer` as t_2).C()) {
            // Sync.line() is called again on every drawing run, so the shown text follows its
            // current result.
            Hint(
                "Keel Gym 0.10.0 \u00b7 everything is stored on this phone. " + Sync.line(),
                androidx.compose.foundation.layout.a_2.m(q_2.Companion, 0.0f, SpacingTokens.spacingXs(), 0.0f, 0.0f, 13),
                `$composer`,
                0,
                0
            )
        } else {
            (`$composer` as t_2).Q()
        }
    }
