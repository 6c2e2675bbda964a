/*
 * Holds one stored composable lambda that draws the empty-trash card inside a lazy list.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.UiComponents.InfoCard

/** Composable lambdas of the trash screen. */
object ComposableSingletonsTrashScreen {
    /**
     * Typed with a LazyItemScope receiver so it can serve directly as the content of a lazy list
     * item.
     */
    val emptyTrashItem: @Composable LazyItemScope.() -> Unit = {
        InfoCard(
            label = "",
            subtitle = "Nothing deleted",
            primaryAction = "Workouts you delete show up here for 30 days.",
        )
    }
}
