/*
 * Fills a header row for an active workout with an accent elapsed-time label, an overflow menu
 * holding "Discard workout", and a "Finish" button. Neither action changes the workout here; each
 * click hands its own discardAsk or finishAsk state and true to setDiscardAsk or setFinishAsk.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.logic.Calc
import `fun`.harshit.keelgym.logic.Workout
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.ButtonOptions
import app.ui.ThemeParser
import app.ui.SpacingTokens
import app.ui.UiComponents

internal class WorkoutHeaderActions(
    private val w: Workout,
    private val discardAsk: MutableState<Boolean>,
    private val finishAsk: MutableState<Boolean>,
    private val now: MutableLongState
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Elapsed milliseconds are cut to whole seconds; e.g. now 1,095,000 and startedAt
        // 1,000,000 give 95 for Calc.clock.
        val clock = Calc.clock(((readNow(now) - w.startedAt) / 1000).toInt())
        val typography = ThemeParser.currentTheme.typography
        // The theme body style is merged with the shared body style, so fields set in the latter
        // win.
        val style = typography.body.merge(UiComponents.getBodyStyle())
        val accent = ThemeParser.currentTheme.accent
        Text(clock, Modifier.padding(end = SpacingTokens.itemGap), accent, style = style)

        val onDiscard = remember(discardAsk) {
            { setDiscardAsk(discardAsk, true) }
        }
        UiComponents.showOverflowMenu(
            listOf(ButtonOptions("Discard workout", onDiscard, true)),
        )

        val onFinish = remember(finishAsk) {
            { setFinishAsk(finishAsk, true) }
        }
        UiComponents.ActionButton("Finish", onFinish, Modifier.padding(end = SpacingTokens.itemGap))
    }
}
