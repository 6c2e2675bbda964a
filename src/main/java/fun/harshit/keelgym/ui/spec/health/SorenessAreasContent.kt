package `fun`.harshit.keelgym.ui.spec.health

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import app.ui.SpacingTokens
import app.ui.UiComponents
import e0.c_2
import `fun`.harshit.keelgym.health.spec.WellbeingLogic

/**
 * One row per area in WellbeingLogic.sorenessAreas. An area missing from the map reads as level 0,
 * so the map holds only nonzero levels.
 */
internal class SorenessAreasContent(
    private val soreness: SnapshotStateMap<String, Int>,
) : Function3<ColumnScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        if ((changed and 0x11) != 16 || !composer.skipping) {
            val columnArrangement = Arrangement.spacedBy(SpacingTokens.spacingXl)

            // Emits the column node that lists one row per area.
            val columnPolicy = columnMeasurePolicy(columnArrangement, Alignment.Start, composer, 0)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnModifier = materializeModifier(composer, Modifier)
            val factory = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                composer.updateRememberedValue(columnKeyHash)
                composer.apply(columnKeyHash, ComposeUiNode.SetCompositeKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(columnModifier, ComposeUiNode.SetModifier)

            composer.startReplaceableGroup(680300914)
            for (area in WellbeingLogic.sorenessAreas) {
                val level = soreness[area] ?: 0
                val label = WellbeingLogic.areaLabel(area)
                val content = c_2.d(965744393, SorenessLevelLabelContent(level), composer)
                composer.startReplaceableGroup(-2005701904)
                // The lambda captures both level and area, so it is rebuilt when either changes.
                // `or` evaluates both changed calls on every pass.
                val invalid = composer.changed(level) or composer.changed(area)
                var onClick = composer.rememberedValue()
                if (invalid || onClick === Composer.Empty) {
                    // Cycles the level 0..3; level 0 removes the area from the map.
                    onClick = {
                        val next = (level + 1) % 4
                        if (next == 0) {
                            // Wrapping back to 0 removes the key instead of storing 0, which keeps
                            // the map free of zero entries. For example, level 3 gives (3 + 1) % 4
                            // = 0 and the area is removed, while level 1 gives 2.
                            soreness.remove(area)
                        } else {
                            soreness[area] = next
                        }
                    }
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceableGroup()
                UiComponents.settingRow(
                    label,
                    null,
                    null,
                    null,
                    content,
                    onClick as () -> Unit,
                    false,
                    false,
                    composer,
                    24576,
                    206,
                )
            }
            composer.endReplaceableGroup()
            // Closes the column node after all area rows.
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
