/*
 * Holds fixed composable items for the program screens: a hint that saved versions never change, a
 * card shown when no program exists, and two version-not-found cards.
 */
package `fun`.harshit.keelgym.ui.spec.setup

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.UiComponents.InfoCard
import `fun`.harshit.keelgym.ui.Hint

object ComposableSingletonsProgramScreens {
    internal val savedVersionsHint: @Composable LazyItemScope.() -> Unit = {
        Hint("A saved version never changes. Edits become a new version, and past sessions keep the program they started with.")
    }
    /**
     * The primaryAction parameter receives instruction text as a plain string, not a callback.
     */
    internal val noProgramCard: @Composable LazyItemScope.() -> Unit = {
        InfoCard(
            "",
            subtitle = "No program yet",
            primaryAction = "Load the starting program from Setup first."
        )
    }
    /**
     * Same content as reviewVersionNotFound, but a separate value.
     */
    internal val versionNotFound: @Composable LazyItemScope.() -> Unit = {
        InfoCard(
            "",
            subtitle = "Version not found"
        )
    }
    /**
     * Because the two not-found cards are separate values, editing one leaves the other as it is.
     */
    internal val reviewVersionNotFound: @Composable LazyItemScope.() -> Unit = {
        InfoCard(
            "",
            subtitle = "Version not found"
        )
    }
}
