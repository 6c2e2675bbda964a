/*
 * Draws one version row as a clickable setting row with its title and subtitle. A status label and
 * a chevron trail the row, and the row gets a backdrop flag when it is the selected one.
 */
package `fun`.harshit.keelgym.ui.spec.setup

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.keelgym.logic.spec.setup.VersionRow
import app.ui.AppIcons
import app.ui.UiComponents.showIndicator
import app.ui.UiComponents.showSettingRow

@Composable
internal fun LazyItemScope.VersionRowItem(
    row: VersionRow,
    selected: String?,
    onOpen: (String) -> Unit,
) {
    // The flag is true only when the row id equals selected; a null selected matches no row,
    // because row ids are non-null Strings.
    showSettingRow(
        label = row.title,
        modifier = Modifier.dsCardBackdrop(row.id == selected),
        subtitle = row.subtitle,
        trailing = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                VersionStatusLabel(row)
                showIndicator(AppIcons.chevronRight, null)
            }
        },
        onClick = { onOpen(row.id) },
    )
}
