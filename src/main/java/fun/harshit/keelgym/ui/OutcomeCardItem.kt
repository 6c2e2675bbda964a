package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.UiComponents

/** The outcome summary card as a lazy-list item. */
internal class OutcomeCardItem(private val outcome: BarOutcome) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // A new OutcomeTitleContent is built on each recomposition and then invoked inside the
        // box.
        UiComponents.ContentBox(content = { OutcomeTitleContent(outcome)() })
    }
}
