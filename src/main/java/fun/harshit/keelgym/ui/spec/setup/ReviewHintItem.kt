package `fun`.harshit.keelgym.ui.spec.setup

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `fun`.harshit.keelgym.model.ProgramVersion
import `fun`.harshit.keelgym.ui.Hint

// The review screen variant: the change applies as a new version of the named base, so say which, and that nothing
// already saved is edited.
internal class ReviewHintItem(private val base: ProgramVersion) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    // A blank name falls back to the program id, so the hint never reads "Based on  v2".
    val label = base.name.ifBlank { base.programId }
    Hint("Based on $label v${base.version}. Change a set count, say why, and a new version is written. Nothing already saved is edited.")
  }
}
