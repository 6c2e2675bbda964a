/*
 * Shows the workout's notes in a full-width labeled card of at least two lines. Each edit calls
 * Repo.update with a transform that copies its argument with notes set to the new text.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.UiComponents.LabeledCard
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Workout

class WorkoutNotesField(private val workout: Workout) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    LabeledCard(workout.notes, saveNotes@{ s: String ->
      Repo.update { it.copy(notes = s) }
    }, Modifier.fillMaxWidth(), label = "Workout notes", minLines = 2)
  }
}
