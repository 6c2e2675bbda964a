package `fun`.harshit.keelgym.ui.spec.setup

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.UiComponents.InfoCard
import `fun`.harshit.keelgym.ui.Hint

object ComposableSingletonsProgramScreens {
    /**
     * Saved versions are immutable. Edits create a new version, and past sessions keep their
     * original.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Hint("A saved version never changes. Edits become a new version, and past sessions keep the program they started with.")
    }
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        InfoCard(
            "",
            subtitle = "No program yet",
            primaryAction = "Load the starting program from Setup first."
        )
    }
    /**
     * Same content as lambda_4, but a separate value.
     */
    internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
        InfoCard(
            "",
            subtitle = "Version not found"
        )
    }
    internal val lambda_4: @Composable LazyItemScope.() -> Unit = {
        InfoCard(
            "",
            subtitle = "Version not found"
        )
    }
}
