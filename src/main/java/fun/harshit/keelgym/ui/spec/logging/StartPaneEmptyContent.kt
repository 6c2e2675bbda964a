/*
 * Renders the Start pane's empty state as one info card that points to Setup.
 */
package `fun`.harshit.keelgym.ui.spec.logging

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.ui.UiComponents

/** Shown on the Start pane while no program is loaded. */
@Composable
internal fun ColumnScope.StartPaneEmptyContent(onOpenSetup: (() -> Unit)?) {
    val setup = onOpenSetup
    // The "Open setup" line appears only when a callback is given, and that same nullable callback
    // is the click handler, so without it nothing responds.
    UiComponents.InfoCard(
        label = "🏋",
        subtitle = "No program loaded yet",
        primaryAction = "Load the starting program from Setup, then come back to start a workout.",
        secondarySubtitle = if (setup != null) "Open setup" else null,
        onPrimaryClick = setup,
    )
}
