/*
 * Supplies the fixed pieces of the bar-path screens as composable lambdas held in one object, so
 * each is created once and the same instance is passed on every composition. The lazy-list item
 * bodies pass text to Hint or InfoCard, call AccuracyNote, or wrap a ColumnScope body in
 * expandableSection. The column bodies are separate fields, so a section and its content can each
 * be referenced on their own.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.UiComponents.InfoCard
import app.ui.themeTokens as currentTheme
import app.ui.UiComponents.expandableSection
import app.ui.SpacingTokens.spacingXl

internal object BarPathSingletons {
    @JvmField
    val accuracyNoteItem: @Composable LazyItemScope.() -> Unit = {
        AccuracyNote()
    }
    @JvmField
    val velocityTrendsContent: @Composable ColumnScope.() -> Unit = {
        VelocityTrends(null)
    }
    /**
     * The section reads velocityTrendsContent when it is composed, not when this field is set, so
     * the order of the two fields does not matter. That body calls VelocityTrends with a null
     * argument.
     */
    @JvmField
    val velocityTrendsSection: @Composable LazyItemScope.() -> Unit = {
        expandableSection("Velocity trends", subtitle = "Fastest rep of each tracked set", content = velocityTrendsContent)
    }
    // The tracked-sets section has no content of its own.
    @JvmField
    val trackedSetsContent: @Composable ColumnScope.() -> Unit = {
    }
    @JvmField
    val trackedSetsSection: @Composable LazyItemScope.() -> Unit = {
        expandableSection("Tracked sets", content = trackedSetsContent)
    }
    /**
     * A column body with a heading, then the explanation in body type and the secondary text
     * colour, set below the heading by spacingXl of top padding. The text separates figures that
     * compare reps within one set from absolute m/s values.
     */
    @JvmField
    val accuracyExplanation: @Composable ColumnScope.() -> Unit = {
        Text(text = "How accurate is it?", style = currentTheme().typography.heading)
        Text(text = "Dependable: the rep count, how long each rep takes, and velocity loss in percent across the set (it compares your own reps, so the scale cancels out). Approximate: speed in m/s, which depends on the plate size you enter and on the camera being square to the bar; expect it to be off by roughly 0.05 to 0.1 m/s on a clean side view, more at an angle. A 1RM from the load-velocity line is only a rough guide. 30 fps is enough for averages; 60 fps or more is better for peak speed. A phone does not replace a calibrated sensor.", modifier = Modifier.padding(top = spacingXl), color = currentTheme().textSecondary, style = currentTheme().typography.body)
    }
    /**
     * Shown when too few frames were tracked. The explanation and the advice are passed together
     * as primaryAction.
     */
    @JvmField
    val notEnoughFramesCard: @Composable LazyItemScope.() -> Unit = {
        InfoCard("", "Not enough tracked frames", primaryAction = "The plate was followed for too few frames to measure. Try a steadier clip with the whole plate in view, or mark the plate more carefully.")
    }
    @JvmField
    val tracedVideoHint: @Composable LazyItemScope.() -> Unit = {
        Hint("A traced video is not exported; the picture shows the path over the first frame. The video itself is not copied into the app.")
    }
    /**
     * Composes the same AccuracyNote as accuracyNoteItem and thirdAccuracyNoteItem, but as a
     * separate lambda instance.
     */
    @JvmField
    val secondAccuracyNoteItem: @Composable LazyItemScope.() -> Unit = {
        AccuracyNote()
    }
    @JvmField
    val recordingNotFoundCard: @Composable LazyItemScope.() -> Unit = {
        InfoCard("", "Recording not found", primaryAction = "It may have been deleted.")
    }
    @JvmField
    val thirdAccuracyNoteItem: @Composable LazyItemScope.() -> Unit = {
        AccuracyNote()
    }
}
