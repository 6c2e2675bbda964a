/*
 * Composes the comparison stats: one StatRow of three dated pairs, then a Hint describing the
 * body-weight change, built from the two photos' weightKg values and the current Settings unit.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.SpacingTokens
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.logic.Calc
import `fun`.harshit.keelgym.logic.ProgressPhoto

/** Earlier / later / apart rows, plus a body-weight change line when both are logged. */
internal class CompareStatsBody(
    private val earlier: ProgressPhoto,
    private val later: ProgressPhoto,
    private val days: Long,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        StatRow(listOf(
                Pair("Earlier", dateText(earlier.at, "d MMM yy")),
                Pair("Later", dateText(later.at, "d MMM yy")),
                Pair("Apart", "$days days")
            ))
        val be = earlier.weightKg
        val bl = later.weightKg
        if (be != null && bl != null) {
            val we = Settings.showU(be)
            val wl = Settings.showU(bl)
            // A zero change counts as a gain, so 80.0 to 80.0 gives "+". 80.0 to 78.5 gives -1.5
            // with no sign added, leaving the minus to Calc.fmt.
            val sign = if (bl - be >= 0.0) "+" else ""
            // Only the difference goes through Calc.kgToLb; the two endpoint values are formatted
            // by Settings.showU.
            Hint(
                "Body weight ${we} to ${wl} (${sign}${Calc.fmt(
                    if (Settings.isLb) Calc.kgToLb(bl - be) else bl - be, 0.1
                )} ${Settings.unit}).",
                Modifier.padding(top = SpacingTokens.spacingMd))
        }
    }
}
