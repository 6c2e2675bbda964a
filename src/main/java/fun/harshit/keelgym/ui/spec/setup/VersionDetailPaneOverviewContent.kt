/*
 * Draws the overview card for a version's detail: the rotation as a title, the day and set counts,
 * the goal when there is one, and a read-only notice. All values come from the precomputed
 * ProgramOverview and the ProgramVersion, and nothing here changes state.
 */
package `fun`.harshit.keelgym.ui.spec.setup

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import `fun`.harshit.keelgym.logic.spec.setup.ProgramOverview
import `fun`.harshit.keelgym.model.ProgramVersion
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.FlipCard

@Stable
internal class VersionDetailPaneOverviewContent(
    private val overview: ProgramOverview,
    private val version: ProgramVersion,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // The card is fixed unflipped and its back is empty, so only the front face is ever shown.
        FlipCard(
            flipped = false,
            modifier = Modifier,
            back = {},
            front = {
              Column {
                Text(
                    overview.rotationText.ifBlank { "No days" },
                    color = ThemeParser.currentTheme().accent,
                    style = ThemeParser.currentTheme().typography.title,
                )
                // An overview with 4 training days and 60 working sets reads "4 training days, 60
                // working sets per rotation".
                Note(
                    text = "${overview.trainingDays} training days, ${overview.totalWorkingSets} working sets per rotation",
                    modifier = Modifier.padding(top = SpacingTokens.noteGap()),
                )
                // A blank or whitespace-only goal adds no line.
                if (version.goal.isNotBlank()) {
                    Note(version.goal, modifier = Modifier.padding(top = SpacingTokens.noteGap()))
                }
                Note(
                    "Saved versions are read-only. Sessions started from it keep their own copy.",
                    modifier = Modifier.padding(top = SpacingTokens.noteGap()),
                )
              }
            },
        )
    }
}
