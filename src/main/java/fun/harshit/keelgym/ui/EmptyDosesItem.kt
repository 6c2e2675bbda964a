/*
 * Shows the placeholder card when nothing is tracked. Its action puts a new Compound, with an id
 * from Repo.id() and an empty name, into compoundDelegate for readers of that shared state.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.UiComponents.InfoCard
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.health.Compound

internal class EmptyDosesItem(private val compoundDelegate: MutableState<Compound?>) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    // remember has no keys, so this callback is built once and keeps the compoundDelegate seen on
    // the first composition.
    val onAction = remember { { addCompound(compoundDelegate) } }
    InfoCard(
      "",
      "Nothing tracked yet",
      primaryAction = "Add what you take, exactly as you want it recorded.",
      secondarySubtitle = "Add compound",
      onPrimaryClick = onAction,
    )
  }

  companion object {
    private fun addCompound(compoundDelegate: MutableState<Compound?>) {
      compoundDelegate.value = Compound(id = Repo.id(), name = "")
    }
  }
}
