package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import design.InfoCard
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.health.Compound

/**
 * Card offering to add a first compound. Its action puts a new, unnamed compound into
 * compoundDelegate.
 */
internal class EmptyDosesItem(private val compoundDelegate: MutableState<Compound?>): Function3<LazyItemScope,Composer,Int,Unit> {
  override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
    if ((changed and 0x11) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    composer.startReplaceGroup(-916241628)
    var onAction = composer.rememberedValue()
    // Remembered without keys, so the handler built on first composition is reused while this item
    // stays composed.
    if (onAction === Composer.Empty) {
      onAction = { addCompound(compoundDelegate) }
      composer.updateRememberedValue(onAction)
    }
    composer.endReplaceGroup()
    InfoCard(
      "",
      "Nothing tracked yet",
      null,
      "Add what you take, exactly as you want it recorded.",
      "Add compound",
      onAction as () -> Unit,
      null,
      composer,
      224310,
      68,
    )
  }

  companion object {
    private fun addCompound(compoundDelegate: MutableState<Compound?>) {
      // Each call builds a compound with an id from Repo.id() and an empty name.
      compoundDelegate.value = Compound(id = Repo.id(), name = "")
    }
  }
}
