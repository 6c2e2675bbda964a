package app.ui

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Renders one tile per entry of [items]; the entry equal to [selectedItem] gets the selected icon.
 * A click gives a haptic tick (unless the theme turns haptics off), passes the entry to
 * [onItemClick] and hides the tiles ([tileState] false); [onItemLongClick] gives each entry's label.
 */
@Composable
fun TileListContent(
    items: List<*>,
    selectedItem: Any?,
    anchorView: View,
    onItemClick: (Any?) -> Unit,
    onItemLongClick: (Any?) -> Any?,
    tileState: MutableState<Boolean>,
) {
    // An empty list emits no tiles. Selection uses ==, so every entry equal to
    // selectedItem is checked, including null entries when selectedItem is null.
    for (item in items) {
        val isSelected = item == selectedItem
        val leadingIcon = if (isSelected) AppIcons.check else null
        val modifier = Modifier.heightIn(min = TileDimens.minHeight)
        // Rebuild the click action when its inputs changed.
        val onClick = remember(anchorView, onItemClick, item) {
            {
                // Haptics stay on when the setting can't be read.
                if (runCatching { ThemeParser.currentTheme().settings.hapticsEnabled }.getOrDefault(true)) {
                    anchorView.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                }
                onItemClick(item)
                tileState.value = false
            }
        }
        DropdownMenuItem(
            text = { Text(onItemLongClick(item).toString(), style = if (isSelected) UiComponents.getDefaultStyles().labelStrong else UiComponents.getDefaultStyles().label) },
            onClick = onClick,
            modifier = modifier,
            leadingIcon = leadingIcon?.let { icon -> { UiComponents.showIndicator(icon, null) } },
        )
    }
}
