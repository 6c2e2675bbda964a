/*
 * Builds the lambdas for the data privacy screen's two collapsible sections, one for the export
 * policy and one for the deletion policy. Each lines lambda loops over one DataPrivacy list and
 * writes every entry as a dash-prefixed muted body line. Its section lambda passes it as the
 * content of a titled expandableSection.
 */
package `fun`.harshit.keelgym.ui.spec.export

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import `fun`.harshit.keelgym.export.DataPrivacy
import app.ui.UiComponents.expandableSection
import app.ui.themeTokens as currentTheme

// Sections of the data privacy screen: one bullet line per policy entry.
internal object ComposableSingletonsDataPrivacyScreen {
    /**
     * Reads the theme again for every line, so all entries take the current muted color and body
     * style.
     */
    val exportPolicyLines: @Composable ColumnScope.() -> Unit = {
        for (line in DataPrivacy.exportPolicy) {
            // An empty policy list writes no lines, so the expanded section shows nothing under
            // its title.
            Text(
                text = "- ${line}",
                color = currentTheme().muted,
                style = currentTheme().type.body,
            )
        }
    }
    /**
     * Collapsible wrapper around exportPolicyLines; deletionPolicyLines and deletionPolicySection
     * follow the same pattern for the deletion policy.
     */
    val exportPolicySection: @Composable LazyItemScope.() -> Unit = {
        expandableSection("When you export", content = exportPolicyLines)
    }
    /**
     * Works like exportPolicyLines but reads DataPrivacy.deletionPolicy.
     */
    val deletionPolicyLines: @Composable ColumnScope.() -> Unit = {
        for (line in DataPrivacy.deletionPolicy) {
            // Each entry shows as one line in list order, with no check for duplicates.
            Text(
                text = "- ${line}",
                color = currentTheme().muted,
                style = currentTheme().type.body,
            )
        }
    }
    val deletionPolicySection: @Composable LazyItemScope.() -> Unit = {
        expandableSection("When you delete", content = deletionPolicyLines)
    }
}
