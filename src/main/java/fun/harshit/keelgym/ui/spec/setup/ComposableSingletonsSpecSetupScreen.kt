/*
 * Holds fixed composable lambdas for the spec setup screen: a hint presenting the starting program
 * as a point for collecting data, a section label in the theme's label color, and an item that
 * shows the next workout card.
 */
package `fun`.harshit.keelgym.ui.spec.setup

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.UiComponents.SectionLabel
import `fun`.harshit.keelgym.ui.Hint

object `ComposableSingletons$SpecSetupScreenKt` {
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Hint("An agreed starting point for collecting data, not a claim that it is the best possible program. Loads and machines get confirmed in your first sessions.")
    }
    internal val lambda_2: @Composable () -> Unit = {
        SectionLabel(color = currentTheme().labelColor)
    }
    internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
        NextWorkoutCard()
    }
}
