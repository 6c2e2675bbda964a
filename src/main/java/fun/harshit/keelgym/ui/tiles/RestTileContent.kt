/*
 * Draws the rest-timer tile from a RestUi snapshot, branching on rest.running between a countdown
 * view, with time left, a progress bar and +30/Skip chips, and an idle view, with chips that start
 * a new rest. The header icon's tint follows the same flag. Each chip only calls a HomeActions
 * method, so the timing itself is kept outside this code.
 */
package `fun`.harshit.keelgym.ui.tiles

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.IconSizes
import app.ui.ProgressBar
import app.ui.SpacingTokens
import app.ui.UiComponents.getBodyStyle
import app.ui.UiComponents.getDefaultStyles
import app.ui.UiComponents.showIndicator
import app.ui.themeTokens
import `fun`.harshit.keelgym.ui.GymIcons

/** The rest-timer tile: a live countdown or "ready" with one-tap durations. */
@Composable
internal fun RestTileContent(rest: RestUi, actions: HomeActions) {
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
        // Header row: timer icon and caption.
        Row(
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingXs),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            showIndicator(
                GymIcons.timer, null,
                tint = if (rest.running) themeTokens().accent else themeTokens().textDim,
                size = IconSizes.Small,
            )
            Cap("Rest")
        }

        if (rest.running) {
            // Milliseconds are rounded up to whole seconds, so 1 ms and 1000 ms both give 1 and
            // 1001 ms gives 2. A partial second still shows as 1 rather than 0.
            val clockText = HomeMath.clock(((rest.remainingMs + 999) / 1000).toInt())
            Text(
                clockText, color = themeTokens().accent, maxLines = 1,
                style = getDefaultStyles().headline.merge(getBodyStyle()),
            )
            // The bar fills with elapsed time, so 30000 ms left of 90000 gives about 0.67. A
            // totalMs of zero or below skips the division and leaves the bar empty.
            ProgressBar(
                if (rest.totalMs > 0L) 1.0f - rest.remainingMs.toFloat() / rest.totalMs else 0.0f,
                Modifier.fillMaxWidth(),
            )
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingXs),
                verticalAlignment = Alignment.Top,
            ) {
                MiniChip("+30", { actions.onRestAdd(30) }, "Add 30 seconds", Modifier.weight(1.0f, true))
                MiniChip("Skip", { actions.onRestStop() }, "Skip the rest", Modifier.weight(1.0f, true))
            }
        } else {
            Text("Ready", color = themeTokens().textLo, maxLines = 1, style = getDefaultStyles().title)
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingXs),
                verticalAlignment = Alignment.Top,
            ) {
                // Durations are in seconds. The chip shows the bare number and its description
                // spells out the unit.
                for (seconds in listOf(60, 90, 120)) {
                    MiniChip(
                        seconds.toString(), { actions.onRestStart(seconds) }, "Start a $seconds second rest",
                        Modifier.weight(1.0f, true),
                    )
                }
            }
        }
    }
}
