/*
 * Lists every area from WellbeingLogic.sorenessAreas as a row whose trailing text shows its
 * soreness level, and tapping a row steps that level. The caller's map keeps only areas at level 1
 * to 3, and a missing key stands for 0.
 */
package `fun`.harshit.keelgym.ui.spec.health

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.ui.SpacingTokens
import app.ui.UiComponents
import `fun`.harshit.keelgym.health.spec.WellbeingLogic

internal class SorenessAreasContent(
    private val soreness: SnapshotStateMap<String, Int>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The column lists one row per area.
        Column(verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingXl)) {
            for (area in WellbeingLogic.sorenessAreas) {
                // A missing area reads as 0, which matches the removal below.
                val level = soreness[area] ?: 0
                val label = WellbeingLogic.areaLabel(area)
                UiComponents.showSettingRow(
                    label,
                    trailing = { SorenessLevelLabelContent(level)() },
                    onClick = {
                        // Cycles the level 0..3; level 0 removes the area from the map.
                        val next = (level + 1) % 4
                        if (next == 0) {
                            // For example, a row at 3 gives (3 + 1) % 4 = 0, so the key is dropped
                            // and the row shows level 0 again.
                            soreness.remove(area)
                        } else {
                            soreness[area] = next
                        }
                    },
                )
            }
        }
    }
}
