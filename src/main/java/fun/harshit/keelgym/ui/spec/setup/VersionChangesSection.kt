/*
 * Wraps a version's change list in an expandable section titled "What changed".
 */
package `fun`.harshit.keelgym.ui.spec.setup

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `fun`.harshit.keelgym.logic.spec.setup.ChangeRow
import `fun`.harshit.keelgym.model.ProgramVersion
import app.ui.UiComponents.expandableSection

@Composable
internal fun LazyItemScope.VersionChangesSection(
    version: ProgramVersion,
    changes: List<ChangeRow>,
) {
    // The subtitle names the base version when basedOnVersion is set and is null otherwise; for
    // example, 3 gives "From version 3".
    expandableSection(
        title = "What changed",
        subtitle = version.basedOnVersion?.let { "From version $it" },
    ) {
        VersionChangesContent(version, changes)
    }
}
