/*
 * Fills the content shown when receiving proposals is turned off, with a heading in the theme's
 * heading style, then a hint pointing to the Privacy tab setting that needs server sync.
 */
package `fun`.harshit.keelgym.ui

import C.E_2
import T.E3_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.SpacingTokens
import app.ui.ThemeParser

internal object ComposableSingletonsHealthInboxKt3 : Function3<E_2, Composer, Int, Unit> {
    public override operator fun invoke(scope: E_2, composer: Composer, changed: Int) {
        if ((changed and 17) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        // The heading is emitted first, so the hint follows it. Most arguments are null, 0 or
        // false; only the text and the heading typography carry values.
        E3_2.b(
            "Receiving is off", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            ThemeParser.tokens().typography.heading, composer, 6, 0, 65534
        )
        // Unlike the other hints, this one gets a modifier built from Modifier with
        // SpacingTokens.gap() instead of null.
        Hint(
            "Turn on \"Accept proposals from my assistant\" in the Privacy tab to receive them. It needs server sync.",
            androidx.compose.foundation.layout.a_2.k(Modifier, 0.0f, SpacingTokens.gap(), 1),
            composer,
            6,
            0
        )
    }
}
