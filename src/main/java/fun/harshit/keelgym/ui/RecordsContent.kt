/*
 * Fills one exercise's records card from PrEngine.Records. A null record shows only a baseline
 * hint. Otherwise it shows a stat row of best weight, best e1RM and best volume, then optional rep
 * records, bodyweight reps and hold time. Each optional block checks rec again and appears only
 * when its map is non-empty or its value is positive.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.SpacingTokens
import app.ui.ThemeParser
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.logic.Calc
import `fun`.harshit.keelgym.logic.PrEngine

internal class RecordsContent(private val rec: PrEngine.Records?) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
    // Zero or negative weight and e1RM bests reach showU as null, and a non-positive volume shows
    // "-".
    if (rec == null) Hint("No records yet. Log it once and the first session becomes your baseline.") else StatRow(listOf("Best weight" to Settings.showU(rec.bestWeight.takeIf { it > 0 }), "Best e1RM" to Settings.showU(rec.bestE1rm.takeIf { it > 0 }), "Best volume" to if (rec.bestVolume > 0) "${Settings.volumeText(rec.bestVolume)} ${Settings.unit}" else "-"))
    // Per-rep-count weight records, fewest reps first.
    if (rec != null && rec.byReps.isNotEmpty()) {
        Text("Rep records", modifier = Modifier.padding(top = SpacingTokens.spacingSm), color = ThemeParser.currentTheme().primary, style = ThemeParser.currentTheme().typography.titleSmall)
        // Entries sort by rep count ascending. A count of 1 reads "1 rep" and 3 reads "3 reps".
        // The bar gets the raw weight and its formatted text.
        BarList(rec.byReps.entries.sortedWith(RepKeyComparator()).map { Triple("${it.key} rep${if (it.key > 1) "s" else ""}", it.value, Settings.showU(it.value)) }, modifier = Modifier.padding(top = SpacingTokens.spacingXl))
    }
    if (rec != null && rec.bestReps > 0) { Hint("Most bodyweight reps: ${rec.bestReps}", modifier = Modifier.padding(top = SpacingTokens.spacingXl)) }
    if (rec != null && rec.bestTime > 0) { Hint("Longest hold: ${Calc.clock(rec.bestTime)}", modifier = Modifier.padding(top = SpacingTokens.spacingXl)) }
}
}
