/*
 * Holds fixed composable lambdas for the baselines screen, each stored once in an object so every
 * caller shares the same instance. The intro item puts the label-and-note lambda into a content
 * box. A separate item hands an empty lambda to the store gate, and another shows a card when
 * there are no baselines.
 */
package `fun`.harshit.keelgym.ui.spec.setup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import design.ContentBox
import design.InfoCard
import design.SectionLabel
import app.ui.SpacingTokens
import design.currentTheme

object `ComposableSingletons$BaselinesScreenKt` {
    /**
     * The label sits in its own spaced column, while the note follows outside that column and gets
     * its top gap from padding instead.
     */
    internal val lambda_1: @Composable ColumnScope.() -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd),
            horizontalAlignment = Alignment.Start
        ) {
            SectionLabel("Reported, not a session", color = currentTheme().labelColor)
        }
        Note(
            "These are numbers you told me, without dates or per-set counts. They are never counted as workouts, personal records, streaks or volume.",
            Modifier.padding(top = SpacingTokens.spacingMd)
        )
    }
    /**
     * Passes lambda_1 as the box's primary sections, so changing that label or note also changes
     * this item.
     */
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        ContentBox(primarySections = lambda_1)
    }

    // Intentionally empty content for the store gate.
    internal val lambda_3: @Composable () -> Unit = {}
    internal val lambda_4: @Composable LazyItemScope.() -> Unit = {
        StoreGate(lambda_3)
    }
    internal val lambda_5: @Composable LazyItemScope.() -> Unit = {
        InfoCard(
            "",
            title = "No baselines yet",
            body = "Load the starting program from Setup, or report a baseline with the add button."
        )
    }
}
