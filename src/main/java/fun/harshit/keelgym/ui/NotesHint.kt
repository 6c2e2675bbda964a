/*
 * Shows the exercise's notes text as a Hint inside a lazy-list item; the item scope is unused.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `fun`.harshit.keelgym.logic.Exercise

/** Exercise-Detail free-form notes, rendered as a hint. */
internal class NotesHint(private val exercise: Exercise) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Hint(exercise.notes)
    }
}
