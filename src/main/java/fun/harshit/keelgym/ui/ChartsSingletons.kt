/*
 * Holds one shared empty composable body for a chart slot.
 */
package `fun`.harshit.keelgym.ui

import C.w_2
import androidx.compose.runtime.Composable

internal object ChartsSingletons {
    // Empty slot content.
    @JvmField
    val emptyChartContent: @Composable w_2.() -> Unit = {
    }
}
