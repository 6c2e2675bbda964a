package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * The kit's confirm dialog: a title, an optional message and content, a confirm action and (unless
 * [dismissLabel] is null) a dismiss action beside it. A destructive confirm uses the danger colour.
 */
@Composable
fun ConfirmDialog(
    title: String,
    onDismiss: () -> Unit,
    confirmLabel: String,
    onConfirm: () -> Unit,
    dismissLabel: String? = "Cancel",
    message: String? = null,
    destructive: Boolean = false,
    content: (@Composable ColumnScope.() -> Unit)? = null,
) {
    // The body brings its own edge padding and width cap, so the window takes the body's width.
    // At the platform's dialog width the window measured the body at two widths each pass, and a
    // field's text was laid out again for ever.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        ResultCardContent(
            cornerRadius = 0.5f,
            spacing = 560.dp,
            title = dismissLabel,
            message = confirmLabel,
            onMessageClick = onConfirm,
            textColor = if (destructive) ThemeParser.currentTheme.danger else ThemeParser.currentTheme.accent,
            expanded = false,
            onTitleClick = onDismiss,
            primaryText = title,
            secondaryText = message,
            extraContent = content,
        )
    }
}

/** The dialog's action buttons and dividers. */
object DialogParts {
    val dividerThickness get() = Dimens.dividerThickness

    @Composable
    fun divider(modifier: Modifier) {
        Box(modifier.fillMaxWidth().height(dividerThickness).background(ThemeParser.currentTheme.outline, RectangleShape))
    }

    @Composable
    fun actionButton(label: String, onClick: () -> Unit, emphasized: Boolean, color: Color, modifier: Modifier) {
        Box(
            UiComponents.applyInteractive(modifier.heightIn(min = Sizes.touchTarget), onClick, shape = RectangleShape, indication = Role.Button),
            contentAlignment = Alignment.Center
        ) {
            Text(
                label, color = color, fontWeight = if (emphasized) FontWeight.SemiBold else FontWeight.Normal,
                style = ThemeParser.currentTheme.typography.actionStrong
            )
        }
    }
}

object DialogModifiers {
    val elevation: Modifier get() = Modifier.shadow(8.dp, ThemeParser.currentTheme.shapes.large)
}
