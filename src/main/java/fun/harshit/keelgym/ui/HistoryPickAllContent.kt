/*
 * Renders an "All" button that replaces the picked-key list with a key for every shown entry: "n:"
 * keys for native sessions and "c:" keys for classic workouts.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.UiComponents.ActionButton as AppButton
import app.ui.ButtonVariant
import `fun`.harshit.keelgym.logic.Workout
import `fun`.harshit.keelgym.model.SessionRecord

internal class HistoryPickAllContent(
    private val picked: MutableState<List<String>>,
    private val shown: List<Workout>,
    private val nativeShown: List<SessionRecord>,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // The click handler is rebuilt only when the picked state or either shown list changes.
        val onClick = remember(picked, shown, nativeShown) {
            { updatePicked(shown, nativeShown, picked) }
        }
        AppButton("All", onClick, variant = ButtonVariant.Ghost)
    }

    companion object {
        // Picks every shown entry: classic workouts as "c:<id>", native sessions as "n:<id>".
        private fun updatePicked(
            shown: List<Workout>,
            nativeShown: List<SessionRecord>,
            picked: MutableState<List<String>>,
        ) {
            val classicKeys = shown.map { "c:" + it.id }
            val nativeKeys = nativeShown.map { "n:" + it.id }
            // Native keys come first, so session "5" and workout "9" give ["n:5", "c:9"]. Earlier
            // picks are replaced, not merged.
            picked.value = nativeKeys + classicKeys
        }
    }
}
