/*
 * Renders one program version's action buttons in a column spaced by SpacingTokens.spacingMd. The
 * draft button always comes first, followed by one button for each action VersionList reports for
 * the version. The activate and archive buttons write their action into the shared confirm state
 * instead of acting, so the change happens only where confirm is read.
 */
package `fun`.harshit.keelgym.ui.spec.setup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import `fun`.harshit.keelgym.logic.spec.setup.VersionAction
import `fun`.harshit.keelgym.logic.spec.setup.VersionList
import `fun`.harshit.keelgym.model.ProgramStatus
import `fun`.harshit.keelgym.model.ProgramVersion
import app.ui.AppIcons
import app.ui.UiComponents.ActionButton
import app.ui.ButtonVariant
import app.ui.SpacingTokens

@Composable
internal fun LazyItemScope.VersionActionsContent(
    onDraft: (String) -> Unit,
    version: ProgramVersion,
    confirm: MutableState<VersionAction?>,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd),
    ) {
        // Drafting needs no confirmation, because the click hands the version id straight to
        // onDraft.
        ActionButton(
            text = "Draft a new version from this",
            onClick = { onDraft(version.id) },
            modifier = Modifier.fillMaxWidth(),
            variant = ButtonVariant.Primary,
            icon = AppIcons.edit,
        )
        // The row built for this version alone carries the actions its status allows.
        for (action in VersionList.rows(listOf(version)).first().actions) {
            when (action) {
                VersionAction.ACTIVATE -> {
                    // For example, an ARCHIVED version shows "Make active again", and a version
                    // with any other status shows "Make active".
                    val label = if (version.status == ProgramStatus.ARCHIVED) "Make active again" else "Make active"
                    ActionButton(
                        text = label,
                        onClick = { confirm.value = action },
                        modifier = Modifier.fillMaxWidth(),
                        variant = ButtonVariant.Tonal,
                        icon = AppIcons.check,
                    )
                }

                VersionAction.ARCHIVE -> {
                    // Archive uses the Ghost variant with no icon and, like activation, only
                    // records the action in confirm.
                    ActionButton(
                        text = "Archive",
                        onClick = { confirm.value = action },
                        modifier = Modifier.fillMaxWidth(),
                        variant = ButtonVariant.Ghost,
                    )
                }
            }
        }
    }
}
