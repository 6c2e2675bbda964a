/*
 * Shows a version row's ready-made status text through SectionLabel, with no mapping or formatting
 * of its own.
 */
package `fun`.harshit.keelgym.ui.spec.setup

import androidx.compose.runtime.Composable
import `fun`.harshit.keelgym.logic.spec.setup.VersionRow
import `fun`.harshit.keelgym.model.ProgramStatus
import app.ui.UiComponents.SectionLabel

@Composable
internal fun VersionStatusLabel(row: VersionRow) {
    SectionLabel(
        text = row.statusLabel,
    )
}
