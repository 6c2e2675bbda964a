/*
 * Holds fixed composable lambdas for the equipment screen: a hint on when machine numbers compare,
 * an item that passes an empty lambda to the store gate, and a card shown when no machines exist.
 */
package `fun`.harshit.keelgym.ui.spec.setup

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import design.InfoCard
import `fun`.harshit.keelgym.ui.Hint

object `ComposableSingletons$EquipmentScreenKt` {
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Hint("Machine numbers only compare when the machine, its settings and how the load is counted are the same. Anything you do not know yet stays empty.")
    }

    // Intentionally empty content for the store gate.
    internal val lambda_2: @Composable () -> Unit = {}
    /**
     * Passes lambda_2, so the gate gets empty content here.
     */
    internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
        StoreGate(lambda_2)
    }
    internal val lambda_4: @Composable LazyItemScope.() -> Unit = {
        InfoCard(
            "",
            title = "No machines yet",
            body = "Add the ones you train on, or start from the suggestions below."
        )
    }
}
