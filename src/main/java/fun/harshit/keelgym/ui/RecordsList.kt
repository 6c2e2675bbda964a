/*
 * Lists each lift's personal records by name, with the best weight as subtitle and the estimated
 * one-rep max on the right.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.PrEngine

@Composable
internal fun RecordsList(prList: State<List<Pair<String, PrEngine.Records>>>) {
    Text("Records", style = ThemeParser.currentTheme().typography.titleStyle)
    // An empty list shows only the title and this hint, because the formula footer below is
    // skipped.
    if (prList.value.isEmpty()) Hint("Records appear after your second session of a lift.")
    // A best weight of zero or less is passed as null, but the lift still gets a row.
    prList.value.forEach { (id, records) ->
        UiComponents.showSettingRow(Repo.name(id), subtitle = "best " + Settings.showU(records.bestWeight.takeIf { it > 0 }), trailing = { EstimatedRmContent(records) })
    }
    // The footer names the formula setting behind the estimates.
    if (prList.value.isNotEmpty()) Hint("Right: estimated 1RM (${Settings.formula}).")
}
