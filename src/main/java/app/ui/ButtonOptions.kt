package app.ui

import androidx.compose.ui.graphics.vector.ImageVector

/** One action of a kit menu: its label, what it runs, whether it is emphasised, and its icon. */
class ButtonOptions(
    @JvmField val label: String,
    @JvmField val onClick: () -> Unit,
    @JvmField val emphasized: Boolean = false,
    @JvmField val icon: ImageVector? = null,
) {
    @JvmField val subtitle: String? = null
}
