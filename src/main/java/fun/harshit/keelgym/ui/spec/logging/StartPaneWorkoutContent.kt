/*
 * Shows the next workout in the rotation: its label, a note on planned rest days before it, one
 * line per prescribed exercise with its set count, and a full-width start button. The button
 * passes the workout's version, the next day's position, newId, onStarted and errorState to
 * startPaneStart. Any non-null message in errorState is printed below the box, so the same state
 * object links the start call to what the user sees.
 */
package `fun`.harshit.keelgym.ui.spec.logging

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.AppIcons
import app.ui.ThemeParser
import app.ui.SpacingTokens
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.spec.logging.LogText
import `fun`.harshit.keelgym.logic.spec.logging.LoggingEngine
import `fun`.harshit.keelgym.logic.spec.logging.NextWorkout

/** The next workout in the rotation, its exercises and the button that starts it. */
@Composable
internal fun ColumnScope.StartPaneWorkoutContent(
    workout: NextWorkout,
    engine: LoggingEngine,
    newId: String,
    onStarted: (String) -> Unit,
    errorState: MutableState<String?>,
) {
    UiComponents.ContentBox {
        Text("Up next", color = ThemeParser.currentTheme().accent, style = ThemeParser.currentTheme().typography.headline)
        Text(workout.next.plan.label, style = ThemeParser.currentTheme().typography.label)
        // The note shows only for a positive count; 1 reads "1 planned rest day" and 2 reads "2
        // planned rest days".
        if (workout.next.restStepsBefore > 0) {
            Text(
                "After ${workout.next.restStepsBefore} planned rest " +
                    "${if (workout.next.restStepsBefore == 1) "day" else "days"}. Rest days are flexible.",
                color = ThemeParser.currentTheme().accent,
                style = ThemeParser.currentTheme().typography.caption,
            )
        }
        Column(
            modifier = Modifier.padding(vertical = SpacingTokens.spacingMd),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A blank exercise name falls back to a prettified form of its id, which is then
            // shortened like any other name.
            workout.next.plan.prescriptions.forEach { rx ->
                val name = rx.name.ifBlank { LogText.prettyId(rx.exerciseId) }
                // perSide is checked first, so a per-side exercise always ends in "sets per side"
                // whatever the count; otherwise 1 gives "1 set" and 3 gives "3 sets".
                Text(
                    "${LogText.shortName(name)}: ${rx.workingSets}" +
                        if (rx.perSide) " sets per side" else if (rx.workingSets == 1) " set" else " sets",
                    style = ThemeParser.currentTheme().typography.body,
                )
            }
        }
        UiComponents.ActionButton(
            text = "Start ${workout.next.plan.label}",
            onClick = {
                startPaneStart(
                    engine = engine,
                    newId = newId,
                    onStarted = onStarted,
                    errorState = errorState,
                    version = workout.version,
                    position = workout.next.position,
                )
            },
            modifier = Modifier.fillMaxWidth(),
            icon = AppIcons.start,
        )
    }
    // Because the value comes from state, the message appears or vanishes on recomposition
    // whenever errorState changes, and it sits outside the content box.
    errorState.value?.let { error ->
        Text(
            error,
            color = ThemeParser.currentTheme().primary,
            modifier = Modifier.padding(top = SpacingTokens.spacingMd),
            style = ThemeParser.currentTheme().typography.body,
        )
    }
}
