/*
 * Draws one chip per exercise id and highlights the one matching ex. Tapping a chip writes its id
 * into the shared state.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.UiComponents
import `fun`.harshit.keelgym.data.Repo

internal class VelocityTrendsChips(
    private val ids: List<String>,
    private val ex: String,
    private val chosen: MutableState<String>,
) {
    @Composable
    fun invoke() {
        // A chip is marked selected only when its id equals ex, not chosen.value.
        ids.forEach { id ->
            UiComponents.drawChip(
                Repo.name(id),
                id == ex,
                remember(chosen, id) { { selectExercise(chosen, id) } }
            )
        }
    }

    companion object {
        /**
         * Assigning the state value makes Compose readers of chosen recompose with the new id.
         */
        internal fun selectExercise(chosen: MutableState<String>, id: String) {
            chosen.value = id
        }
    }
}
