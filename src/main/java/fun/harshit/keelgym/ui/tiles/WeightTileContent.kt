/*
 * Renders the weight tile's content. Without weight info it shows a prompt to log. With info it
 * shows the latest weight with the model's unit, the change over seven days and a sparkline of the
 * series. Everything is pushed to the bottom of the tile.
 */
package `fun`.harshit.keelgym.ui.tiles

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.GroupRowTokens
import app.ui.SpacingTokens as spaces
import app.ui.UiComponents.getDefaultStyles
import app.ui.keelTheme as appColors

@Composable
fun ColumnScope.WeightTileContent(
    info: WeightInfo?, model: HomeModel
) {
    // Arrangement.Bottom keeps the content at the foot of the tile, whichever branch renders.
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Bottom) {
        if (info == null) {
            Column {
                Text("Weight", style = getDefaultStyles().titleSmall, color = appColors.accent)
                Cap("Tap to log", color = appColors.text2)
            }
        } else {
            Column {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(spaces.xl),
                    verticalAlignment = Alignment.Bottom
                ) {
                    // Count gets the value and a formatter; this one gives one decimal, so 72.46
                    // reads 72.5.
                    Count(info.latest, getDefaultStyles().numeral) { "%.1f".format(it) }
                    // The unit is padded at the bottom by the same xl step used between the number
                    // and unit, so it sits above the row's bottom edge.
                    Text(
                        model.unit,
                        Modifier.padding(bottom = spaces.xl),
                        style = getDefaultStyles().body,
                        color = appColors.accent
                    )
                }
                val deltaWeek = info.deltaWeek
                // Weekly change with an explicit sign for gains; a plain label when there is no change data.
                val deltaText = if (deltaWeek == null) {
                    "Body weight"
                } else {
                    // Zero reads "+0.0"; a negative change already carries its minus from the
                    // format, so -0.4 gives "-0.4 in 7 days".
                    val sign = if (deltaWeek >= 0.0) "+" else ""
                    "$sign${"%.1f".format(deltaWeek)} in 7 days"
                }
                Cap(deltaText, color = appColors.accent)
            }
            // The sparkline fills the width, and its height is the group-row leading size plus md
            // spacing.
            Spark(
                info.series,
                Modifier.fillMaxWidth()
                    .then(Modifier.height(GroupRowTokens.leadingSize + spaces.md))
            )
        }
    }
}
