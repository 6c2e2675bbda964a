/*
 * A full-width tonal button that starts the caller's save launcher for a CSV export; writing the
 * workouts into the returned Uri happens in that launcher's result handler, not here.
 */
package `fun`.harshit.keelgym.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.ButtonVariant
import app.ui.UiComponents

internal class DataScreenSaveCsvItem(private val saveCsv: ManagedActivityResultLauncher<String, Uri?>) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The click handler is remembered and rebuilt only when the launcher changes.
        val target = remember(saveCsv) { { DataScreenSaveCsv.createCsvFile(saveCsv) } }
        UiComponents.ActionButton("Export workouts as CSV", target, Modifier.fillMaxWidth(1.0f), ButtonVariant.Tonal)
    }
}

private object DataScreenSaveCsv {

    fun createCsvFile(saveCsv: ManagedActivityResultLauncher<String, Uri?>) {
        // The same fixed name is passed on every call, so the picker suggests keelgym-workouts.csv
        // each time.
        saveCsv.launch("keelgym-workouts.csv")
    }
}
