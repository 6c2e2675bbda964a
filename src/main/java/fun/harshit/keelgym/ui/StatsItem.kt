/*
 * Builds a summary box for one bar analysis. A StatRow shows the rep count, velocity loss and best
 * rep speed. A hint follows whose text depends on whether any reps were found. A final note gives
 * the tracked frame count, the rounded fps and how many frames were guessed.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.logic.BarMath
import `fun`.harshit.keelgym.logic.RepMetric
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlin.math.roundToInt
import app.ui.UiComponents.ContentBox
import app.ui.SpacingTokens.spacingMd
import app.ui.SpacingTokens.spacingXl

@Composable
internal fun LazyItemScope.StatsItem(
    metrics: List<RepMetric>,
    analysis: BarMath.Analysis,
    outcome: BarOutcome,
) {
    ContentBox {
        StatRow(
            listOf(
                Pair("Reps", metrics.size.toString()),
                Pair(
                    "Velocity loss",
                    if (metrics.size > 1) "${analysis.velocityLossPct.roundToInt()}%"
                    else "-"
                ),
                Pair(
                    "Best rep",
                    if (metrics.isEmpty()) "-" else "~%.2f m/s".format(metrics.maxOf { it.mcv }),
                ),
            ),
        )
        // An empty metrics list gets advice on the rep range instead of the explanation of
        // velocity loss.
        if (metrics.isEmpty()) {
            Hint(
                "No reps were found. The path may be too short, or the smallest rep range too large. Try a smaller rep range in the setup.",
                Modifier.padding(top = spacingMd),
            )
        } else {
            Hint(
                "Velocity loss compares your fastest rep with your last one and is the dependable number. Speeds marked ~ are approximate (they follow the plate size you entered).",
                Modifier.padding(top = spacingMd),
            )
        }
        // The frame count comes from the analysis track, while the lost count below comes from
        // outcome.run.
        val frames = analysis.track.n
        val fps = analysis.fps.roundToInt()
        // Frames where the plate was hidden were filled in by the tracker.
        val lostNote = if (outcome.run.lost > 0) {
            ", ${outcome.run.lost} frames were guessed because the plate was hidden"
        } else {
            ""
        }
        // With 240 frames, 29.97 fps and 5 lost frames this reads "Tracked 240 frames at about 30
        // fps, 5 frames were guessed because the plate was hidden."
        Hint(
            "Tracked $frames frames at about $fps fps" + lostNote + ".",
            Modifier.padding(top = spacingXl),
        )
    }
}
