package `fun`.harshit.keelgym.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import app.ui.ButtonVariant
import app.ui.SpacingTokens
import app.ui.UiComponents

/**
 * Lazy-list item that lays out two equal buttons in one row: save a JSON backup and restore from
 * one. Each launcher has its own remembered click handler.
 */
internal class DataScreenBackupRestoreItem(
    private val saveJson: ManagedActivityResultLauncher<String, Uri?>,
    private val openJson: ManagedActivityResultLauncher<Array<String>, Uri?>,
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(scope: LazyItemScope, composer: Composer, changedFlags: Int) {
        // Nothing changed and the composer may skip: keep the previous output.
        if ((changedFlags and 0x11) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        // A row node holding the two buttons side by side.
        val horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd())
        val verticalAlignment = Alignment.Top
        val measurePolicy = rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, 0)
        val compositeKeyHash = composer.compoundKeyHash
        val compositionLocalMap = composer.currentCompositionLocalMap
        val materialized = composer.materializeModifier(Modifier)
        val factory = ComposeUiNode.Constructor
        composer.startReusableNode()
        // On first composition a new layout node is created. On recomposition the existing node is
        // reused, and the setters below refresh its policy, locals, key hash and modifier.
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val updater = Updater<ComposeUiNode>(composer)
        updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        updater.set(compositionLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
        updater.set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
        updater.set(materialized, ComposeUiNode.SetModifier)
        val rowScope = RowScopeInstance
        // Separate groups with distinct keys keep the two remembered handlers in separate slots. A
        // change to one launcher rebuilds only that button's handler.
        composer.startReplaceableGroup(-699716930)
        val changed = composer.changedInstance(saveJson)
        val rememberedValue = composer.rememberedValue()
        val onSave: Function0<Unit>
        if (changed || rememberedValue == Composer.Empty) {
            onSave = { DataScreenBackupRestore.createJsonBackupFile(saveJson) }
            composer.updateRememberedValue(onSave)
        } else {
            onSave = rememberedValue as Function0<Unit>
        }
        composer.endReplaceableGroup()
        // Both buttons take weight 1 with fill, so they split the row width evenly after the
        // spacing gap.
        val modifier = with(rowScope) { Modifier.weight(1.0f, true) }
        UiComponents.ActionButton("Save backup", onSave, modifier, ButtonVariant.Tonal, null, false, null, null, composer, 3078, 240)
        composer.startReplaceableGroup(-699713493)
        val changedOpen = composer.changedInstance(openJson)
        val rememberedOpen = composer.rememberedValue()
        val onRestore: Function0<Unit>
        if (changedOpen || rememberedOpen == Composer.Empty) {
            onRestore = { DataScreenBackupRestore.launchJsonPicker(openJson) }
            composer.updateRememberedValue(onRestore)
        } else {
            onRestore = rememberedOpen as Function0<Unit>
        }
        composer.endReplaceableGroup()
        UiComponents.ActionButton("Restore", onRestore, with(rowScope) { Modifier.weight(1.0f, true) }, ButtonVariant.Tonal, null, false, null, null, composer, 3078, 240)
        // Closes the node opened above. Every path past the skip check must reach this call.
        composer.endNode()
    }
}

private object DataScreenBackupRestore {

    fun createJsonBackupFile(saveJson: ManagedActivityResultLauncher<String, Uri?>) {
        saveJson.launch("keelgym-backup.json")
    }

    fun launchJsonPicker(openJson: ManagedActivityResultLauncher<Array<String>, Uri?>) {
        openJson.launch(arrayOf("application/json", "*/*"))
    }
}
