/*
 * A full-width danger button that deletes nothing itself: it only sets the shared wipe flag to
 * true, which the caller observes, for example to ask for confirmation.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.ButtonVariant
import app.ui.UiComponents

internal class DataScreenWipeItem(private val wipe: MutableState<Boolean>) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // remember has no key, so the handler keeps the wipe state it captured at first
        // composition even if a different state object is passed later.
        val target = remember { { DataScreenWipe.confirmWipe(wipe) } }
        UiComponents.ActionButton("Delete all training data", target, Modifier.fillMaxWidth(1.0f), ButtonVariant.Danger)
    }
}

private object DataScreenWipe {

    fun confirmWipe(wipe: MutableState<Boolean>) {
        wipe.value = true
    }
}
