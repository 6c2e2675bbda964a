package `fun`.harshit.keelgym.ui.spec.setup

import androidx.compose.runtime.Composable
import `fun`.harshit.keelgym.logic.spec.setup.VersionRow
import `fun`.harshit.keelgym.model.ProgramStatus
import app.ui.SectionLabel
import app.ui.appColors

@Composable
internal fun VersionStatusLabel(row: VersionRow) {
    SectionLabel(
        text = row.statusLabel,
        color = when (row.status) {
            ProgramStatus.ACTIVE -> appColors().coachSageEnergy
            ProgramStatus.DRAFT -> appColors().coachSageBudget
            ProgramStatus.ARCHIVED -> appColors().warningColor
        },
    )
}
