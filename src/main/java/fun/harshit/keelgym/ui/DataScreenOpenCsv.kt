package `fun`.harshit.keelgym.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.AppIcons
import app.ui.UiComponents

/**
 * Body of one lazy-list item: a full-width button that opens the CSV file picker through the
 * launcher passed in.
 */
internal class DataScreenOpenCsvItem(private val openCsv: ManagedActivityResultLauncher<Array<String>, Uri?>) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(scope: LazyItemScope, composer: Composer, changedFlags: Int) {
        // Nothing changed and the composer may skip: keep the previous output.
        if ((changedFlags and 0x11) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        composer.startReplaceableGroup(157733072)
        // The click handler is remembered and rebuilt only when the launcher changes.
        var changed = composer.changedInstance(openCsv)
        val rememberedValue = composer.rememberedValue()
        var target: Function0<Unit>
        if (changed || rememberedValue == Composer.Empty) {
            target = { DataScreenOpenCsv.launchCsvPicker(openCsv) }
            composer.updateRememberedValue(target)
        } else {
            target = rememberedValue as Function0<Unit>
        }
        composer.endReplaceableGroup()
        UiComponents.ActionButton("Choose a CSV file", target, Modifier.fillMaxWidth(1.0f), null, null, false, null, AppIcons.defaultIcon(), composer, 390, 120)
    }
}

private object DataScreenOpenCsv {

    fun launchCsvPicker(openCsv: ManagedActivityResultLauncher<Array<String>, Uri?>) {
        openCsv.launch(arrayOf("text/*", "application/csv", "application/vnd.ms-excel", "*/*"))
    }
}
