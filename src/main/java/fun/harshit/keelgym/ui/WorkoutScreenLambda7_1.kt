package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.logic.Calc
import `fun`.harshit.keelgym.logic.Workout
import T.E3_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.AppTheme
import app.ui.OptionItem
import app.ui.SpacingTokens
import app.ui.UiComponents

internal class WorkoutScreenLambda7_1(
    private val w: Workout,
    private val discardAsk: MutableState<Boolean>,
    private val finishAsk: MutableState<Boolean>,
    private val now: MutableLongState
) : Function3<RowScope, Composer, Int, Unit> {
    /**
     * Row content with the elapsed clock, an overflow menu holding the discard option, and a
     * Finish button.
     */
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Nothing changed and recomposition may be skipped
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Whole seconds since the workout started, with the partial second dropped: now 125400 ms
        // and startedAt 5000 ms give 120.
        val clock = Calc.clock(((readNow(now) - w.startedAt) / 1000).toInt())
        val typography = AppTheme.current().typography
        val style = typography.body.merge(UiComponents.getBodyStyle())
        val accent = AppTheme.current().accent
        E3_2.b(clock, Modifier.padding(end = SpacingTokens.itemGap), accent, 0L, null, null, null, 0L, null, null,
            0L, 0, false, 0, 0, null, style, composer, 0, 0, 65528)

        // The handler is kept across recompositions and rebuilt only when the discardAsk object
        // changes or nothing is stored yet.
        composer.startReplaceGroup(-1531025574)
        val discardChanged = composer.changed(discardAsk)
        var onDiscard = composer.rememberedValue()
        if (discardChanged || onDiscard === Composer.Empty) {
            // Only sets discardAsk to true; the workout is not changed here.
            onDiscard = { setDiscardAsk(discardAsk, true) }
            composer.updateRememberedValue(onDiscard)
        }
        composer.endReplaceGroup()
        UiComponents.showOverflowMenu(
            listOf(OptionItem("Discard workout", onDiscard as () -> Unit, true)),
            null, null, null, null, composer, 0
        )

        composer.startReplaceGroup(-1531023303)
        val finishChanged = composer.changed(finishAsk)
        var onFinish = composer.rememberedValue()
        if (finishChanged || onFinish === Composer.Empty) {
            // Only sets finishAsk to true; finishing happens wherever that flag is read.
            onFinish = { setFinishAsk(finishAsk, true) }
            composer.updateRememberedValue(onFinish)
        }
        composer.endReplaceGroup()
        UiComponents.ActionButton("Finish", onFinish as () -> Unit, Modifier.padding(end = SpacingTokens.itemGap),
            null, null, false, null, null, composer, 6, 248)
    }
}
