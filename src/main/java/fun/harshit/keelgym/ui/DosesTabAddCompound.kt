package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import design.AppIcons
import app.ui.ButtonVariant
import app.ui.UiComponents
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.health.Compound

/**
 * Lazy-list item showing a full-width "Add compound" button.
 */
internal class DosesTabAddCompound(
    private val compoundDelegate: MutableState<Compound?>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        composer.startReplaceGroup(-916118268)
        val delegate = compoundDelegate
        // The click lambda is remembered once with no keys, so it keeps the delegate captured on
        // first composition.
        var current = composer.rememberedValue()
        if (current === Composer.Empty) {
            current = { onAddCompound(delegate) }
            composer.updateRememberedValue(current)
        }
        val onAdd = current as () -> Unit
        composer.endReplaceGroup()
        UiComponents.Button("Add compound", onAdd, Modifier.fillMaxWidth(1.0f), ButtonVariant.Tonal, null, false, null, AppIcons.add(), composer, 0xdb6, 0x70)
    }

    companion object {
        /**
         * Sets the delegate to a compound with a fresh id and an empty name.
         */
        fun onAddCompound(compoundDelegate: MutableState<Compound?>) {
            compoundDelegate.value = Compound(Repo.id(), "")
        }
    }
}
