/*
 * Builds composable row content for two cases: a status line and the background behind a
 * swipe-to-dismiss item. StatusContent shows at most one leading element before the message, and
 * an icon takes precedence over a title when both are given. swipeBackground chooses the action
 * that matches the current dismiss direction and draws nothing when that action is null. Its
 * colors switch between solid and translucent forms depending on HighContrast.isEnabled().
 */
package app.ui

import app.ui.UiComponents.showIndicator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign

/**
 * Shared status content: an icon or a title, followed by the centered message.
 */
internal fun StatusContent(
    icon: ImageVector?,
    title: String?,
    message: String,
): @Composable RowScope.() -> Unit = {
    if (icon != null) {
        showIndicator(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.padding(end = Dimens.md),
            size = Sizes.icon,
        )
    } else if (title != null) {
        // Reached only when icon is null, so a title passed alongside an icon is never shown.
        Text(
            text = title,
            modifier = Modifier.padding(end = Dimens.md),
            style = AppTheme.current().typography.title,
        )
    }

    Text(
        text = message,
        textAlign = TextAlign.Center,
        style = AppTheme.current().typography.body,
    )
}

/**
 * Background shown behind a swipe-to-dismiss item: the action matching the swipe direction.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal fun swipeBackground(
    state: SwipeToDismissBoxState,
    startToEndAction: SwipeAction?,
    endToStartAction: SwipeAction?,
): @Composable RowScope.() -> Unit = {
    val direction = state.dismissDirection
    val action =
        when (direction) {
            // With no swipe in progress the direction is Settled, which falls to the else branch,
            // so nothing is drawn.
            SwipeToDismissBoxValue.StartToEnd -> startToEndAction
            SwipeToDismissBoxValue.EndToStart -> endToStartAction
            else -> null
        }
    if (action != null) {
        // Armed once targetValue has left Settled. In normal contrast, this raises the tint alpha
        // from 0.18 to 0.32.
        val armed = state.targetValue != SwipeToDismissBoxValue.Settled
        val highContrast = HighContrast.isEnabled()
        // High contrast uses the solid action color; otherwise a translucent tint that deepens once armed
        val background =
            if (highContrast) action.color else action.color.copy(alpha = if (armed) 0.32F else 0.18F)
        val foreground =
            if (highContrast) {
                // Foreground color in high contrast comes from HighContrast.contentColor based on
                // the solid action color, because the background here is that solid color.
                HighContrast.contentColor(action.color)
            } else {
                // A fraction of 0.35 blends 35% of the way from the action color toward onSurface,
                // keeping it readable over the translucent tint of the same hue.
                lerp(action.color, AppTheme.current().onSurface, 0.35F)
            }
        // Content is aligned to the edge the swipe uncovers. A StartToEnd swipe moves the item
        // toward the end, exposing the start side, so the content sits at CenterStart there.
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(background, if (highContrast) RectangleShape else AppShapes.card)
                    .padding(horizontal = Dimens.swipeHorizontal),
            contentAlignment =
                if (direction == SwipeToDismissBoxValue.StartToEnd) Alignment.CenterStart else Alignment.CenterEnd,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(Dimens.md),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Icon and label share one foreground color, so both follow the contrast mode
                // together.
                showIndicator(
                    imageVector = action.icon,
                    contentDescription = null,
                    tint = foreground,
                )
                Text(
                    text = action.label,
                    color = foreground,
                    style = AppTheme.current().typography.label,
                )
            }
        }
    }
}
