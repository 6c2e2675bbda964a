/*
 * Builds the rest timer settings: a padded stepper for the default rest, formatted by Calc.clock,
 * followed by five switch rows. Every control reads its value from Settings on each composition
 * and writes changes back through the matching put call, so Settings is the one state they share.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.UiComponents.StepperRow
import app.ui.UiComponents.showSwitchRow
import app.ui.SpacingTokens.spacingLg
import app.ui.SpacingTokens.spacingMd
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.logic.Calc

/** Rest timer settings. */
internal class RestTimerBody {

    @Composable
    operator fun invoke() {
        Box(Modifier.padding(horizontal = spacingMd, vertical = spacingLg)) {
            StepperRow(
                "Default rest",
                Calc.clock(Settings.restDefault),
                {
                    // Steps of 15 s, never below 15 s.
                    val restDefault = Settings.restDefault - 15
                    // For example, at 20 s, 20 - 15 = 5 is below 15, so 15 is stored, and at 45 s,
                    // 30 is stored.
                    Settings.putRest(if (restDefault >= 15) restDefault else 15)
                },
                { Settings.putRest(Settings.restDefault + 15) },
            )
        }
        showSwitchRow("Start when a set is completed", Settings.autoRest, { Settings.putAutoRest(it) })
        // The mapping is inverted: the switch is on when hideClassicNext is false, and storing !it
        // keeps that mapping.
        showSwitchRow("Show the classic logger card on Today", !Settings.hideClassicNext, { Settings.putHideClassicNext(!it) })
        showSwitchRow("Sound at the end", Settings.restSound, { Settings.putRestSound(it) })
        showSwitchRow("Vibrate at the end", Settings.restVibrate, { Settings.putRestVibrate(it) })
        showSwitchRow("Keep the screen on during a workout", Settings.keepAwake, { Settings.putKeepAwake(it) })
    }

    companion object {
        @JvmField
        val INSTANCE = RestTimerBody()
    }
}
