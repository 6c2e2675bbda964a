/*
 * Holds composable lambdas as mutable properties so the health log and settings screens can reuse
 * them instead of building new lambdas. Each nested object groups one screen's lambdas. List-item
 * lambdas run in LazyItemScope, and section bodies run in ColumnScope. Section lambdas read their
 * body property each time they run, so reassigning that property changes what the section
 * receives.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.health.HealthVault
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import design.IconSet
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents

// Shared composable lambdas used by the health log and settings screens.
object ComposableSingletons {

    /**
     * Health log lambdas, where lambda_3 and lambda_9 both render HealthNote.
     */
    object HealthMainKt {
        internal var lambda_1: @Composable () -> Unit = {
            UiComponents.showIndicator(IconSet.lockIcon(), null, Modifier, ThemeParser.currentTheme().accent, SpacingTokens.spacingXxl)
        }
        /**
         * The vault lock is wrapped in a callback, so HealthVault.lock() runs only when the panel
         * invokes it, not when the panel composes.
         */
        internal var lambda_2: @Composable RowScope.() -> Unit = {
            UiComponents.showPanel({ HealthVault.lock() }, "Lock now", icon = IconSet.lockIcon())
        }
        internal var lambda_3: @Composable LazyItemScope.() -> Unit = {
            HealthNote()
        }
        /**
         * Empty body handed to the injection-sites section, so the section gets no content unless
         * this property is reassigned before lambda_5 runs.
         */
        internal var lambda_4: @Composable ColumnScope.() -> Unit = {}
        /**
         * Reads lambda_4 at composition time rather than capturing it when the object initialises.
         */
        internal var lambda_5: @Composable LazyItemScope.() -> Unit = {
            UiComponents.expandableSection("Injection sites", subtitle = "Days since each site was used", content = lambda_4)
        }
        internal var lambda_6: @Composable ColumnScope.() -> Unit = {}
        internal var lambda_7: @Composable LazyItemScope.() -> Unit = {
            UiComponents.expandableSection("Recent doses", content = lambda_6)
        }
        internal var lambda_8: @Composable LazyItemScope.() -> Unit = {
            Hint("Nothing logged yet.")
        }
        internal var lambda_9: @Composable LazyItemScope.() -> Unit = {
            HealthNote()
        }
    }

    /**
     * Settings lambdas, where the numeric suffixes are only names and are declared out of order.
     * lambda_17, lambda_20 and lambda_23 each supply an empty body to the section declared right
     * after them.
     */
    object MoreSettingsKt {
        /**
         * Unlike lambda_2, this takes its icon from the GymIcons.layers property rather than an
         * IconSet call.
         */
        internal var lambda_1: @Composable () -> Unit = {
            UiComponents.showIndicator(GymIcons.layers, null, tint = ThemeParser.currentTheme().accent)
        }
        internal var lambda_17: @Composable ColumnScope.() -> Unit = {}
        internal var lambda_18: @Composable LazyItemScope.() -> Unit = {
            UiComponents.expandableSection("Export", content = lambda_17)
        }
        internal var lambda_19: @Composable LazyItemScope.() -> Unit = {
            Hint("Same columns as Strong's export, so most apps can read it.")
        }
        internal var lambda_2: @Composable () -> Unit = {
            UiComponents.showIndicator(IconSet.backupIcon(), null, tint = ThemeParser.currentTheme().accent)
        }
        internal var lambda_20: @Composable ColumnScope.() -> Unit = {}
        internal var lambda_21: @Composable LazyItemScope.() -> Unit = {
            UiComponents.expandableSection("Full backup", subtitle = "Workouts, templates, splits, body metrics, custom exercises", content = lambda_20)
        }
        internal var lambda_22: @Composable LazyItemScope.() -> Unit = {
            Hint("The health log has its own encrypted backup inside the Health log. Supplements, progress photos and the tracked-bar pictures stay on this phone.")
        }
        internal var lambda_23: @Composable ColumnScope.() -> Unit = {}
        internal var lambda_24: @Composable LazyItemScope.() -> Unit = {
            UiComponents.expandableSection("Delete", content = lambda_23)
        }
    }
}
