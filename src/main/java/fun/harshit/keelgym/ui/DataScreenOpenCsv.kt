/*
 * A full-width button with the import icon that starts the caller's open-document launcher to pick
 * a CSV file; the chosen Uri goes to whatever result handler the launcher was registered with.
 */
package `fun`.harshit.keelgym.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.AppIcons
import app.ui.UiComponents
import androidx.compose.runtime.remember

internal class DataScreenOpenCsvItem(private val openCsv: ManagedActivityResultLauncher<Array<String>, Uri?>) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The click handler is remembered and rebuilt only when the launcher changes.
        val target = remember(openCsv) { { DataScreenOpenCsv.launchCsvPicker(openCsv) } }
        UiComponents.ActionButton("Choose a CSV file", target, Modifier.fillMaxWidth(1.0f), icon = AppIcons.import)
    }
}

private object DataScreenOpenCsv {

    fun launchCsvPicker(openCsv: ManagedActivityResultLauncher<Array<String>, Uri?>) {
        openCsv.launch(arrayOf("text/*", "application/csv", "application/vnd.ms-excel", "*/*"))
    }
}
