package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.ButtonVariant
import app.ui.UiComponents

/**
 * Lazy-list item whose danger button only raises the wipe flag. Nothing is deleted here; the flag
 * is left for whatever observes that state.
 */
internal class DataScreenWipeItem(private val wipe: MutableState<Boolean>) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(scope: LazyItemScope, composer: Composer, changedFlags: Int) {
        // Nothing changed and the composer may skip: keep the previous output.
        if ((changedFlags and 0x11) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        composer.startReplaceableGroup(157768516)
        val rememberedValue = composer.rememberedValue()
        val target: Function0<Unit>
        // No input is compared. The handler is built on the first composition only and reused on
        // every later one.
        if (rememberedValue == Composer.Empty) {
            target = { DataScreenWipe.confirmWipe(wipe) }
            composer.updateRememberedValue(target)
        } else {
            target = rememberedValue as Function0<Unit>
        }
        composer.endReplaceableGroup()
        UiComponents.ActionButton("Delete all training data", target, Modifier.fillMaxWidth(1.0f), ButtonVariant.Danger, null, false, null, null, composer, 3510, 240)
    }
}

private object DataScreenWipe {

    fun confirmWipe(wipe: MutableState<Boolean>) {
        wipe.value = true
    }
}
