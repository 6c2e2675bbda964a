package `fun`.harshit.keelgym.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.ButtonVariant
import app.ui.UiComponents

/**
 * Lazy-list item with a full-width tonal button that starts the workouts export through the
 * launcher passed in.
 */
internal class DataScreenSaveCsvItem(private val saveCsv: ManagedActivityResultLauncher<String, Uri?>) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(scope: LazyItemScope, composer: Composer, changedFlags: Int) {
        // Nothing changed and the composer may skip: keep the previous output.
        if ((changedFlags and 0x11) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        composer.startReplaceableGroup(157740767)
        // The click handler is remembered and rebuilt only when the launcher changes.
        var changed = composer.changedInstance(saveCsv)
        val rememberedValue = composer.rememberedValue()
        var target: Function0<Unit>
        if (changed || rememberedValue == Composer.Empty) {
            target = { DataScreenSaveCsv.createCsvFile(saveCsv) }
            composer.updateRememberedValue(target)
        } else {
            target = rememberedValue as Function0<Unit>
        }
        composer.endReplaceableGroup()
        UiComponents.ActionButton("Export workouts as CSV", target, Modifier.fillMaxWidth(1.0f), ButtonVariant.Tonal, null, false, null, null, composer, 3462, 240)
    }
}

private object DataScreenSaveCsv {

    /**
     * The fixed name is only the launcher's input. The chosen Uri comes back through the
     * launcher's result callback, so nothing is written in this method.
     */
    fun createCsvFile(saveCsv: ManagedActivityResultLauncher<String, Uri?>) {
        saveCsv.launch("keelgym-workouts.csv")
    }
}
