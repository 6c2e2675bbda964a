/*
 * Renders a tappable lazy-list card for a workout still in progress, showing its title, how many
 * sets are marked done across all its exercises, and its start time. Tapping the card and pressing
 * Resume both call the same onOpenWorkout callback.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.Workout

class ActiveWorkoutItem(
    private val onOpenWorkout: () -> Unit,
    private val active: Workout,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        UiComponents.ContentBox(onClick = onOpenWorkout) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                UiComponents.showIndicator(
                    GymIcons.dumbbell,
                    null,
                    tint = ThemeParser.currentTheme().accent
                )
                // weight(1f, fill = true) gives this column the width left between the dumbbell
                // icon and the Resume button.
                Column(
                    modifier = Modifier.weight(1.0f, true)
                        .padding(horizontal = SpacingTokens.getSpacingSm())
                ) {
                    Text(
                        "Workout in progress",
                        style = ThemeParser.currentTheme().typography.title
                    )
                    val title = active.title
                    // Sums the done sets over every exercise; for example, exercises with sets
                    // [done, not done] and [done, done] give 3.
                    var setsDone = 0
                    for (exercise in active.exercises) {
                        setsDone += exercise.sets.count { set -> set.done }
                    }
                    // The start time is formatted with the HH:mm pattern, giving a line such as
                    // "Legs · 3 sets done · started 18:05".
                    val s1 =
                        "$title · $setsDone sets done · started ${dateText(active.startedAt, "HH:mm")}"
                    val x = ThemeParser.currentTheme().typography
                    Text(
                        s1,
                        color = ThemeParser.currentTheme().muted,
                        style = x.body
                    )
                }
                UiComponents.ActionButton(
                    "Resume",
                    onOpenWorkout
                )
            }
        }
    }
}
