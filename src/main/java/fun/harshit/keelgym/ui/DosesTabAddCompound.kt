/*
 * Draws a full-width tonal "Add compound" button. Pressing it puts a new Compound into the shared
 * compoundDelegate state, replacing whatever that state held.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.AppIcons
import app.ui.ButtonVariant
import app.ui.UiComponents
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.health.Compound

internal class DosesTabAddCompound(
    private val compoundDelegate: MutableState<Compound?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // remember has no keys, so this one lambda lasts across recompositions and keeps the
        // compoundDelegate from the first composition.
        val onAdd = remember { { onAddCompound(compoundDelegate) } }
        UiComponents.ActionButton("Add compound", onAdd, Modifier.fillMaxWidth(1.0f), ButtonVariant.Tonal, icon = AppIcons.add())
    }

    companion object {
        fun onAddCompound(compoundDelegate: MutableState<Compound?>) {
            // The new compound gets Repo.id() and an empty string as its arguments.
            compoundDelegate.value = Compound(Repo.id(), "")
        }
    }
}
