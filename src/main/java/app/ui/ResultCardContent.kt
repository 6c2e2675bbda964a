package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogWindowProvider

/**
 * Dialog body: a title, an optional message, optional extra content and one or two action buttons.
 * With two buttons they are either stacked or placed side by side with a divider between them.
 */
@Composable
fun ResultCardContent(
    cornerRadius: Float,
    spacing: Dp,
    title: String?,
    message: String,
    onMessageClick: () -> Unit,
    textColor: Color,
    expanded: Boolean,
    onTitleClick: () -> Unit,
    primaryText: String,
    secondaryText: String?,
    extraContent: (@Composable ColumnScope.() -> Unit)?,
) {
    // The window is found through the local view's parent. A parent that is not a
    // DialogWindowProvider gives a null window, which is still passed on.
    val window = (LocalView.current.parent as? DialogWindowProvider)?.window
    // cornerRadius feeds the dim amount. The action is rebuilt when it or the window
    // changes and is reused otherwise.
    val dimAmount = cornerRadius
    val applyDim = remember(window, dimAmount) { DimWindowAction(window, dimAmount) }
    // The remembered action runs after every composition.
    SideEffect { applyDim.invoke() }
    val base = Modifier
    // The "continuous" corner style uses the theme's corner radius through TabCornerShape.
    // Any other style uses the default card shape.
    val shape = if (AppTheme.colors().settings.cornerStyle == "continuous") {
        TabCornerShape(14, AppTheme.colors().shapeTokens.cornerRadius.value)
    } else {
        DefaultShapes.card()
    }
    val tinted = AppTheme.colors().isDark
    val variant = 1.coerceIn(0, 2)
    // Variant 0 always uses background. Variant 1 uses surface in dark theme and
    // background in light. Any other value uses surfaceContainer in light and, in dark,
    // surface blended 6.5% toward onSurface.
    val background = if (variant != 0) {
        if (variant != 1) {
            if (tinted) lerp(AppTheme.colors().surface, AppTheme.colors().onSurface, 0.065f) else AppTheme.colors().surfaceContainer
        } else {
            if (tinted) AppTheme.colors().surface else AppTheme.colors().background
        }
    } else {
        AppTheme.colors().background
    }
    // The outer column holds the text column, the divider and the buttons.
    Column(
        base.padding(horizontal = Spacing.edgePadding()).widthIn(max = 300.dp).heightIn(max = spacing)
            .then(DialogModifiers.elevation)
            .clip(shape)
            .background(background, RectangleShape)
    ) {
        // The inner text column gets horizontal contentPadding, contentPadding on top and
        // itemSpacing at the bottom. Children are centered and separated by textSpacing.
        Column(
            Modifier.weight(1f, false).verticalScroll(rememberScrollState())
                .padding(horizontal = Spacing.contentPadding())
                .padding(top = Spacing.contentPadding(), bottom = Spacing.itemSpacing()),
            verticalArrangement = Arrangement.spacedBy(Spacing.textSpacing()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // primaryText is the title. secondaryText, when present, is the body below it.
            Text(
                primaryText, base.fillMaxWidth().semantics { heading() }, color = AppTheme.colors().onSurface,
                textAlign = TextAlign.Center, style = AppTypography.typography().title
            )
            if (secondaryText != null) {
                Text(
                    secondaryText, base.fillMaxWidth(), color = AppTheme.colors().onSurfaceVariant,
                    textAlign = TextAlign.Center, style = AppTypography.typography().body
                )
            }
            if (extraContent != null) {
                // Extra content gets its own full-width column with sectionSpacing above it and
                // itemSpacing between its children.
                Column(
                    base.fillMaxWidth().padding(top = Spacing.sectionSpacing()),
                    verticalArrangement = Arrangement.spacedBy(Spacing.itemSpacing())
                ) { extraContent() }
            }
        }
        DialogParts.divider(Modifier)
        // title is the secondary button label and message the confirm label. A null title
        // gives a single full-width confirm button.
        val secondaryLabel = title
        if (secondaryLabel == null) {
            DialogParts.actionButton(message, onMessageClick, true, textColor, base.fillMaxWidth())
        } else if (expanded) {
            // expanded stacks confirm over secondary. Otherwise they share a row with
            // secondary first.
            DialogParts.actionButton(message, onMessageClick, true, textColor, base.fillMaxWidth())
            DialogParts.divider(Modifier)
            DialogParts.actionButton(secondaryLabel, onTitleClick, false, AppTheme.colors().secondary, base.fillMaxWidth())
        } else {
            Row(base.fillMaxWidth().height(IntrinsicSize.Min), verticalAlignment = Alignment.Top) {
                // Both buttons take weight 1.0 and fill the row height, so they get equal
                // widths on either side of the divider.
                DialogParts.actionButton(secondaryLabel, onTitleClick, false, AppTheme.colors().secondary, Modifier.weight(1f).fillMaxHeight())
                // Vertical divider: dividerThickness wide, full row height, outline color.
                Box(Modifier.width(DialogParts.dividerThickness).fillMaxHeight().background(AppTheme.colors().outline, RectangleShape))
                DialogParts.actionButton(message, onMessageClick, true, textColor, Modifier.weight(1f).fillMaxHeight())
            }
        }
    }
}
