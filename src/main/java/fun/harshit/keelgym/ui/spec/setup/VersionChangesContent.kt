/*
 * Shows a version's change reason as a note when one is set. One row then follows for each change,
 * labelled by its name, with its session label and text as the subtitle. An empty change list
 * gives a fallback note instead.
 */
package `fun`.harshit.keelgym.ui.spec.setup

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.keelgym.logic.spec.setup.ChangeRow
import `fun`.harshit.keelgym.model.ProgramVersion
import app.ui.SpacingTokens
import app.ui.UiComponents.showSettingRow

@Composable
internal fun ColumnScope.VersionChangesContent(
    version: ProgramVersion,
    changes: List<ChangeRow>,
) {
    // takeIf drops a blank reason, so both a null reason and a whitespace-only one skip the note.
    val reason = version.changeReason?.takeIf { it.isNotBlank() }
    if (reason != null) {
        Note("Reason: $reason", modifier = Modifier.padding(bottom = SpacingTokens.spacingMd))
    }

    for (change in changes) {
        showSettingRow(
            label = change.name,
            subtitle = "${change.sessionLabel} · ${change.text}",
        )
    }
    if (changes.isEmpty()) {
        Note("No set counts differ.")
    }
}
