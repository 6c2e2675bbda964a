/*
 * Lists what a review changed, then the summary's warnings and, once the user has started, its
 * blockers, all inside a collapsible "Summary" section. It reads only the precomputed
 * ReviewSummary plus the current rationale text, and changes no state.
 */
package `fun`.harshit.keelgym.ui.spec.setup

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import `fun`.harshit.keelgym.logic.spec.setup.ReviewSummary
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents

@Stable
internal class ProgramReviewSummarySection(
    private val summary: ReviewSummary,
    private val rationale: androidx.compose.runtime.MutableState<String>,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        UiComponents.expandableSection(
            title = "Summary",
            content = {
                if (summary.changedCount == 0) {
                    Note(text = "Nothing changed yet.")
                } else {
                    // Only changed rows are listed. Each subtitle joins the session label and the
                    // row text with a middle dot.
                    summary.rows.filter { it.changed }.forEach { row ->
                        UiComponents.showSettingRow(
                            row.name,
                            subtitle = "${row.sessionLabel} \u00B7 ${row.text}"
                        )
                    }
                }
                summary.warnings.forEach { warning ->
                    Note(text = warning, modifier = Modifier.padding(top = SpacingTokens.noteGap()))
                }
                if (!summary.canSave && (summary.changedCount > 0 || rationale.value.isNotBlank())) {
                    // Blockers stay hidden on an untouched form. With changedCount 0 and a blank
                    // rationale, nothing red shows even when canSave is false; one change or any
                    // rationale text reveals them.
                    summary.blockers.forEach { blocker ->
                        Note(text = blocker, modifier = Modifier.padding(top = SpacingTokens.noteGap()), color = ThemeParser.currentTheme().error)
                    }
                }
            },
        )
    }
}
