/*
 * Draws one list item with two equal-width tonal buttons. One starts a save-document launcher with
 * a fixed JSON file name, and the other starts an open-document launcher filtered to JSON. Both
 * launchers come from the caller, and the chosen Uri goes to the result handler each launcher was
 * registered with. So this code only opens the system pickers and never reads or writes the backup
 * file.
 */
package `fun`.harshit.keelgym.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.ButtonVariant
import app.ui.SpacingTokens
import app.ui.UiComponents

/**
 * Holds both launchers so that either picker can be started from the same row.
 */
internal class DataScreenBackupRestoreItem(
    private val saveJson: ManagedActivityResultLauncher<String, Uri?>,
    private val openJson: ManagedActivityResultLauncher<Array<String>, Uri?>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // A row node holding the two buttons side by side.
        val horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd())
        val verticalAlignment = Alignment.Top
        Row(horizontalArrangement = horizontalArrangement, verticalAlignment = verticalAlignment) {
        // Each handler is remembered against its own launcher, so a change to one launcher
        // rebuilds only that button's handler.
        val onSave = remember(saveJson) { { DataScreenBackupRestore.createJsonBackupFile(saveJson) } }
        // Inside the Row, weight 1 with fill true gives each button half of the width left after
        // the spacing.
        val modifier = Modifier.weight(1.0f, true)
        UiComponents.ActionButton("Save backup", onSave, modifier, ButtonVariant.Tonal)
        val onRestore = remember(openJson) { { DataScreenBackupRestore.launchJsonPicker(openJson) } }
        UiComponents.ActionButton("Restore", onRestore, Modifier.weight(1.0f, true), ButtonVariant.Tonal)
        }
    }
}

private object DataScreenBackupRestore {

    /**
     * Every call passes the same fixed name, so each backup suggests the same file name.
     */
    fun createJsonBackupFile(saveJson: ManagedActivityResultLauncher<String, Uri?>) {
        saveJson.launch("keelgym-backup.json")
    }

    fun launchJsonPicker(openJson: ManagedActivityResultLauncher<Array<String>, Uri?>) {
        openJson.launch(arrayOf("application/json", "*/*"))
    }
}
