package `fun`.harshit.keelgym.ui.spec.setup

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.UiComponents.ActionButton
import app.ui.AppIcons
import app.ui.SpacingTokens
import app.ui.ThemeParser
import `fun`.harshit.keelgym.logic.spec.setup.NextWorkoutView

// The notes under the session label: its exercises, the rest note, the last finish, any abandoned count,
// and the explanation of the rotation.
@Composable
private fun WorkoutNotes(view: NextWorkoutView) {
    // An empty exercise list adds no note at all, rather than a blank line.
    if (view.exerciseNames.isNotEmpty()) Note(view.exerciseNames.joinToString(", "), Modifier.padding(top = SpacingTokens.spacingXl))
    view.restNote?.let { Note(it, Modifier.padding(top = SpacingTokens.spacingXl)) }
    view.lastDoneText?.let { Note("Last finished: $it", Modifier.padding(top = SpacingTokens.spacingXl)) }
    // Shown only for a positive count; one reads "1 abandoned session", any other count takes the
    // plural "sessions".
    if (view.abandonedSinceLast > 0) Note("${view.abandonedSinceLast} abandoned session${if (view.abandonedSinceLast == 1) "" else "s"} since then did not move the rotation.", Modifier.padding(top = SpacingTokens.spacingXl))
    Note(view.explain, Modifier.padding(top = SpacingTokens.spacingXl))
}

// Card content for the next workout: a start button, or a warning instead when a session is already active.
internal class NextWorkoutCardContent(
  private val view: NextWorkoutView,
  private val onStart: ((String, Int) -> Unit)?,
) {
  private fun startWorkout() {
    // Passes the caller this card's version id and rotation position; does nothing when no
    // callback was given.
    onStart?.invoke(view.versionId, view.position)
  }

  @Composable
  operator fun invoke(scope: ColumnScope) {
    val theme = ThemeParser.currentTheme()
    val typography = theme.typographyTokens
    Text("Next workout", style = typography.headline, color = theme.secondaryColor)
    Text(view.label, style = typography.body, color = theme.primaryColor)
    Note(view.setsText)
    WorkoutNotes(view)
    // Starting is not offered while a session is still in progress.
    if (view.activeSession != null) {
      Note("A session is in progress. Finish it to move the rotation on.", color = theme.warningColor, modifier = Modifier.padding(top = SpacingTokens.spacingMd))
      // Returning here skips the start button, so an active session hides it even when onStart is
      // set.
      return@invoke
    }
    // Without a callback the card is read-only: the button is left out entirely, not shown
    // disabled.
    if (onStart != null) {
      ActionButton(
        text = "Start ${view.label}",
        onClick = ::startWorkout,
        modifier = Modifier.fillMaxWidth().padding(top = SpacingTokens.spacingSm),
        icon = AppIcons.start,
      )
    }
  }
}
