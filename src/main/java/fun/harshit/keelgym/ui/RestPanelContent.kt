/*
 * Renders the rest card in one of two layouts chosen by the running flag: a live countdown with a
 * progress bar and adjust and skip buttons, or an idle view with preset chips and a hint about
 * auto-start. The countdown text and bar come only from the remainingMs passed at construction, so
 * they change only when the caller builds the class again with a new value. Every button hands the
 * stored context to RestTimer. The idle chips come from RestTimerPresets.
 */
package `fun`.harshit.keelgym.ui

import app.ui.ThemeParser
import app.ui.UiComponents
import app.ui.SpacingTokens
import app.ui.ButtonVariant
import app.ui.ProgressBar
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.service.RestTimer
import `fun`.harshit.keelgym.service.restClock
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** Rest panel content — the running timer or the presets. */
internal class RestPanelContent(private val remainingMs: Long, private val context: Context) {
    
    @Composable operator fun invoke(running: Boolean) {
            // Only the running branch reads remainingMs and RestTimer.total; the idle branch
            // ignores both.
            if (running) {
                Column {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        UiComponents.showIndicator(GymIcons.timer, null, tint = ThemeParser.currentTheme().accent)
                        Text(
                            "Rest",
                            modifier = Modifier.padding(start = SpacingTokens.spacingMd).weight(1f),
                            style = ThemeParser.currentTheme().typography.title,
                        )
                        Text(
                            restClock(remainingMs), color = ThemeParser.currentTheme().accent,
                            style = ThemeParser.currentTheme().typography.display.merge(UiComponents.getBodyStyle()),
                        )
                    }
                    // The bar fills as time runs out: with RestTimer.total 90000 and remainingMs
                    // 30000 it gets 1 - 30000/90000 ≈ 0.667. The total > 0 guard shows an empty
                    // bar instead of dividing by zero when no total is set.
                    ProgressBar(
                        if (RestTimer.total > 0) 1f - remainingMs.toFloat() / RestTimer.total else 0f,
                        Modifier.padding(vertical = SpacingTokens.spacingMd),
                    )
                    Row(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd)) {
                        // The adjust buttons pass -15 and 15 to RestTimer.add, and the weighted
                        // Spacer pushes Skip to the far end of the row.
                        UiComponents.ActionButton("-15 s", { RestTimer.add(context, -15) }, variant = ButtonVariant.Tonal)
                        UiComponents.ActionButton("+15 s", { RestTimer.add(context, 15) }, variant = ButtonVariant.Tonal)
                        Spacer(Modifier.weight(1f))
                        UiComponents.ActionButton("Skip", { RestTimer.stop(context) }, variant = ButtonVariant.Ghost)
                    }
                }
            } else {
                Column {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        UiComponents.showIndicator(GymIcons.timer, null, tint = ThemeParser.currentTheme().muted)
                        Text(
                            "Rest timer",
                            modifier = Modifier.padding(start = SpacingTokens.spacingMd),
                            style = ThemeParser.currentTheme().typography.title,
                        )
                    }
                    // A new RestTimerPresets is built on each composition and invoked with the
                    // ChipRow receiver, so its chips become children of that row.
                    UiComponents.ChipRow(Modifier.padding(top = SpacingTokens.spacingMd)) { RestTimerPresets(context)(this) }
                    // Settings.autoRest is read at composition time, so the hint changes only when
                    // this content recomposes.
                    Hint(
                        if (Settings.autoRest) "Starts by itself when you complete a set."
                        else "Auto-start is off (Settings).",
                        Modifier.padding(top = SpacingTokens.spacingXl),
                    )
                }
            }
        }
}
