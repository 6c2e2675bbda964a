package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import `fun`.harshit.keelgym.data.Repo
import widgets.AppIcons
import app.ui.ButtonVariant
import app.ui.SpacingTokens
import app.ui.UiComponents

/**
 * Lists every set type in a padded box with a column, followed by a second
 * box holding the button that opens the add set type dialog.
 */
internal class SetTypesContent(private val typeDlgState: MutableState<Boolean>) :
    Function2<Composer, Int, Unit> {
    override operator fun invoke(
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // This is the outer box for the list. The button box further down uses the same padding,
        // so the two line up.
        val boxModifier = Modifier.padding(horizontal = SpacingTokens.spacingXs, vertical = SpacingTokens.spacingMd)
        val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
        val boxKeyHash = composer.compoundKeyHash
        val boxLocals = composer.currentCompositionLocalMap
        val boxMaterialized = composer.materializeModifier(boxModifier)
        // Every node here follows the same order: create it or reuse it, then set the measure
        // policy, locals, key hash and modifier. A new node is created only while inserting;
        // otherwise the existing one is reused.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(ComposeUiNode.Constructor)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
        // The key hash is remembered, so it is applied only on first insertion or when it differs
        // from the stored one.
        if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
            composer.updateRememberedValue(boxKeyHash)
            composer.apply(boxKeyHash, ComposeUiNode.SetCompositeKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(boxMaterialized, ComposeUiNode.SetModifier)

        // This column is nested inside the box, and its rows are spaced by spacingMd.
        val columnPolicy = columnMeasurePolicy(
            Arrangement.spacedBy(SpacingTokens.spacingMd), Alignment.Start, composer, 0
        )
        val columnKeyHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap
        val columnMaterialized = composer.materializeModifier(Modifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(ComposeUiNode.Constructor)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
        if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
            composer.updateRememberedValue(columnKeyHash)
            composer.apply(columnKeyHash, ComposeUiNode.SetCompositeKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(columnMaterialized, ComposeUiNode.SetModifier)
        // The loop sits in its own replace group because the row count follows Repo.setTypes and
        // can change between compositions. An empty list leaves the column with no rows.
        composer.startReplaceGroup(-629451645)
        for (setType in Repo.setTypes) {
            // For example, volume true and pr false gives "counts in volume · no records".
            val volumeLabel = if (setType.volume) "counts in volume" else "not in volume"
            val prLabel = if (setType.pr) "can set records" else "no records"
            // Each row gets its own delete action, bound to that setType.
            UiComponents.showSettingRow(
                setType.name,
                null,
                volumeLabel + " \u00b7 " + prLabel,
                null,
                rememberComposableLambda(-1220820862, true, DeleteSetTypeContent(setType), composer),
                null,
                false,
                false,
                composer,
                24576,
                234
            )
        }
        composer.endReplaceGroup()
        // The first endNode closes the column and the second closes the box. The button box that
        // follows is a sibling of the box, not nested in it.
        composer.endNode()
        composer.endNode()

        val buttonBoxModifier = Modifier.padding(horizontal = SpacingTokens.spacingXs, vertical = SpacingTokens.spacingMd)
        val typeDlgState = typeDlgState
        val buttonBoxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
        val buttonBoxKeyHash = composer.compoundKeyHash
        val buttonBoxLocals = composer.currentCompositionLocalMap
        val buttonBoxMaterialized = composer.materializeModifier(buttonBoxModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(ComposeUiNode.Constructor)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(buttonBoxPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(buttonBoxLocals, ComposeUiNode.SetResolvedCompositionLocals)
        if (composer.inserting || composer.rememberedValue() != buttonBoxKeyHash) {
            composer.updateRememberedValue(buttonBoxKeyHash)
            composer.apply(buttonBoxKeyHash, ComposeUiNode.SetCompositeKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(buttonBoxMaterialized, ComposeUiNode.SetModifier)
        composer.startReplaceGroup(-1660225698)
        var remember = composer.rememberedValue()
        // This is built once per slot and keeps the typeDlgState captured on first composition.
        if (remember === Composer.Empty) {
            remember = showAddSetTypeDialog(typeDlgState)
            composer.updateRememberedValue(remember)
        }
        composer.endReplaceGroup()

        @Suppress("UNCHECKED_CAST")
        val onAdd = remember as Function0<Unit>
        val widthFraction = Modifier.fillMaxWidth()
        val tonal = ButtonVariant.Tonal
        UiComponents.showActionButton(
            "Add a set type",
            onAdd,
            widthFraction,
            tonal,
            null,
            false,
            null,
            AppIcons.add,
            composer,
            3510,
            0x70
        )
        // This closes the button box.
        composer.endNode()
    }

    companion object {
        private fun showAddSetTypeDialog(typeDlgState: MutableState<Boolean>) = {
            typeDlgState.value = true
        }
    }
}
